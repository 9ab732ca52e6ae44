/*
 * A paged reply whose rows hold task details; rows may be null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpPagingResponse

data class C103TaskDetailResponse(
    val rows: List<C103TaskDetail>? = null
):HttpPagingResponse()
