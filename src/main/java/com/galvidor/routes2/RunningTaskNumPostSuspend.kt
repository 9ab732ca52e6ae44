/*
 * Sends a paged task log query for one serial, built by TaskLogPageRequest, and returns the reply
 * as a TaskListResponse.
 */
package com.galvidor.routes2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

suspend fun RunningTaskNumPostSuspend(serial: String): TaskListResponse {
    return CoroutineHttp.getInstance()
        .postPaging(
            TaskLogPageRequest(serial),
            TaskListResponse::class.java, true
        )
}
