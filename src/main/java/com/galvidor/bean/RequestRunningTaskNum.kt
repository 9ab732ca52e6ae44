/*
 * Wraps serial in a PagingTaskRequest, sends it through CoroutineHttp.postPaging with true as the
 * third argument, and returns a nullable TaskListResponse.
 */
package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

suspend fun requestRunningTaskNum(serial: String): TaskListResponse? {
    return CoroutineHttp.getInstance().postPaging(
        PagingTaskRequest(serial),
        TaskListResponse::class.java,
        true,
    )
}
