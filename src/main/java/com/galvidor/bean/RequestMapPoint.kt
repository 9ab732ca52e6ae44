package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

/**
 * Same shape as RequestMapLine but holds MapPointBean items; data may be null.
 */
data class RequestMapPoint(
    val data: List<MapPointBean>? =null
) : HttpResponse()
