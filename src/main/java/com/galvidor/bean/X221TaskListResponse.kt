/*
 * Paged HTTP response whose rows list of X221Task defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpPagingResponse

data class X221TaskListResponse(val rows: List<X221Task>? = null) : HttpPagingResponse()
