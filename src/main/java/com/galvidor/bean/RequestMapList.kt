package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

/**
 * Data is nullable, so callers must handle both a null and an empty list.
 */
data class RequestMapList(val data: List<MapListItem>? = null) : HttpResponse()
