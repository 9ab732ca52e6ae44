/*
 * HttpPagingResponse subclass whose rows list FeedBack items, defaulting to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpPagingResponse

data class FeedBackResponse(
    val rows: List<FeedBack>? = null,
) : HttpPagingResponse()
