/*
 * Fills in an HttpRequest for one page of task log entries for a serial, passing the serial
 * unchanged and always filtering to task status 0.
 */
package com.galvidor.routes2

import com.galvidor.base.http.HttpRequest

class TaskLogPageRequest(private val serial: String) : (HttpRequest) -> Unit {

    override fun invoke(param: HttpRequest) {
        configureTaskLogPage(param)
    }

    private fun configureTaskLogPage(httpPost: HttpRequest) {
        httpPost.setUrl("company/companyS760Log/getPage")
        httpPost.putParam("serial", serial)
        httpPost.putParam("taskStatus", "0")
    }
}
