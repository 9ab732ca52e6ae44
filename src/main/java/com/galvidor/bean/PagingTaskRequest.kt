/*
 * Configures an HttpRequest for a paged log query filtered by one serial, with taskStatus always
 * fixed to "0" regardless of caller input.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpRequest

class PagingTaskRequest(
    private val serial: String,
) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        configurePagingTaskRequest(httpRequest)
    }

    private fun configurePagingTaskRequest(httpRequest: HttpRequest) {
        httpRequest.setUrl("company/companyS760Log/getPage")
        httpRequest.putParam("serial", serial)
        httpRequest.putParam("taskStatus", "0")
    }
}
