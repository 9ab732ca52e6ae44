/*
 * HttpResponse subclass carrying a nullable list of FeedBack items in data.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class FeedBackDetailResponse(
    val data: List<FeedBack>? = null,
) : HttpResponse()
