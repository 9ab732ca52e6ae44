/*
 * Fetches the running task list for a device by posting a ScrubbingLogPageRequest, whose
 * taskStatus is "0", through postPaging.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

suspend fun runningTaskNumCoroutine(
    serial: String,
    equipmentId: Int,
): TaskListResponse {
    val httpPost = ScrubbingLogPageRequest(serial, equipmentId)
    return CoroutineHttp.instance.postPaging(httpPost, TaskListResponse::class.java, true)
}
