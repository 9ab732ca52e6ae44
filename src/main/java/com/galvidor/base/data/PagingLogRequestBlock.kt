/*
 * Configures a paged S760 log query for one serial and always sends taskStatus "0" with it, so
 * callers cannot choose another status.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class PagingLogRequestBlock(private val serial:String):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/companyS760Log/getPage")
        request.putParam("serial", serial)
        request.putParam("taskStatus", "0")
    }
}
