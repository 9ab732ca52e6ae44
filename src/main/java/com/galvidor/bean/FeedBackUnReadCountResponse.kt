/*
 * HttpResponse subclass whose data field holds a nullable integer, default null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class FeedBackUnReadCountResponse(
    val data: Int? = null,
) : HttpResponse()
