/*
 * Extends HttpResponse with an optional MapPointRequestError payload that defaults to null.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class MapPointRequestErrorResponse(
    val data: MapPointRequestError? = null
) : HttpResponse()
