/*
 * Builds the task log request for a serial, sends it with postPaging and returns the reply as a
 * TaskListResponse.
 */
package com.galvidor.s6

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

suspend fun requestRunningTaskNum(serial: String): TaskListResponse {
    val httpInstance = CoroutineHttp.getInstance()
    val bodyBuilder = PagingTaskLogRequestBuilder(serial)
    // The last argument is fixed at true here.
    return httpInstance.postPaging(bodyBuilder, TaskListResponse::class.java, true)
}
