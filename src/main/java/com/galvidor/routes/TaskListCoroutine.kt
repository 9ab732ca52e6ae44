/*
 * Each execute call suspends on CoroutineHttp's paging POST, whose lambda sets the URL and
 * parameters, and returns the reply parsed as TaskListResponse.
 */
package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

/**
 * Requests the paged scrubbing log with `taskStatus` 0 for an equipment.
 */
class TaskListCoroutine(
    private val serial: String,
    private val equipmentId: Int
) {
    suspend fun execute(): TaskListResponse =
        CoroutineHttp.getInstance().postPaging({
            url = "company/scrubbingLog/getPage"
            putParam("serial", serial)
            putParam("equipmentid", equipmentId.toString())
            // Status is fixed here, not a constructor argument.
            putParam("taskStatus", "0")
        }, TaskListResponse::class.java, true)
}
