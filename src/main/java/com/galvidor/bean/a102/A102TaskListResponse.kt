/*
 * Paged HTTP response whose rows list of A102TaskHistory defaults to null.
 */
package com.galvidor.bean.a102

import com.galvidor.base.http.HttpPagingResponse

data class A102TaskListResponse(val rows: List<A102TaskHistory>? = null) : HttpPagingResponse()
