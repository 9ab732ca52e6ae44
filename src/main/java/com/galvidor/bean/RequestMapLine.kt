package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

/**
 * Wraps a list of MapLineBean; data is null unless supplied, so check before use.
 */
data class RequestMapLine(
    val data: List<MapLineBean>? =null
) : HttpResponse()
