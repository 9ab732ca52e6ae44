/*
 * Targets the scrubbing detail endpoint and passes the given id string unchanged as the id param.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class DetailRequestBlock(private val id:String):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/scrubbing/detail/get")
        request.putParam("id", id)
    }
}
