/*
 * Configures the paged task log request for one serial. requestRunningTaskNum uses it as the body
 * builder it hands to postPaging.
 */
package com.galvidor.s6

import com.galvidor.base.http.HttpRequest

/**
 * des：获取任务列表
 */
class PagingTaskLogRequestBuilder(
    private val serial: String,///< 机器序列号
) : (HttpRequest) -> Unit {

    override fun invoke(httpRequest: HttpRequest) {
        buildPagingTaskLogRequest(httpRequest)
    }

    fun buildPagingTaskLogRequest(httpRequest: HttpRequest) {
        httpRequest.url = "company/companyS760Log/getPage"
        httpRequest.putParam("serial", serial)
        // The status filter is fixed at "0" and cannot be set by callers.
        httpRequest.putParam("taskStatus", "0")
    }
}
