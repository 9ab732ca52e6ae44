/*
 * Fetches one page of scrubbing-log tasks for a device, decoded as TaskListResponse.
 */
package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

/**
 * 获取正在进行中的区域清扫任务
 *
 */
suspend fun postRunningTaskList(
    serial: String,
    equipmentId: Int
): TaskListResponse {
    // ScrubbingLogPageRequest supplies the path, serial, equipment id and taskStatus 0.
    return CoroutineHttp.getInstance().postPaging(
        ScrubbingLogPageRequest(serial, equipmentId),
        TaskListResponse::class.java, true)
}
