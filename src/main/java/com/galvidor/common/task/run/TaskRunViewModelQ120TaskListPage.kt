/*
 * Suspending paged request to the scrubbing log list for one serial and equipment id; taskStatus
 * is always sent as "0" and the last argument is always true.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.TaskListResponse

internal suspend fun TaskRunViewModelQ120TaskListPage(serial: String, equipmentId: Int) =
    CoroutineHttp.instance.postPaging(
        {
            url = "company/scrubbingLog/getPage"
            putParam("serial", serial)
            putParam("equipmentid", equipmentId.toString())
            putParam("taskStatus", "0")
        },
        TaskListResponse::class.java,
        true
    )
