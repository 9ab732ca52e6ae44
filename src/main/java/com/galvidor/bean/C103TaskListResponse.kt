/*
 * A paged reply carrying a nullable list of C103Task rows.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpPagingResponse

data class C103TaskListResponse(
    val rows: List<C103Task>? = null
) : HttpPagingResponse()
