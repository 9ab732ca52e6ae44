/*
 * Sends a PagingLogRequestBlock for the serial through CoroutineHttp.postPaging, with withUserInfo
 * always true, and returns a TaskListResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

suspend fun requestRunningTaskNumForS6(serial: String): TaskListResponse =
    CoroutineHttp.instance.postPaging(
        PagingLogRequestBlock(serial),
        TaskListResponse::class.java,
        true
    )
