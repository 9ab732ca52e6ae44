/*
 * Paged task response: rows hold task items and data holds the summed totals.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpPagingResponse

data class TaskListResponse(
    val data: Total? = Total(),
    val rows: List<TaskItem>? = null
) : HttpPagingResponse()
