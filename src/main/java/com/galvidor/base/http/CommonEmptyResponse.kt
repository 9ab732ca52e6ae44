/*
 * Response model for calls whose payload is not used; data defaults to null.
 */
package com.galvidor.base.http

data class CommonEmptyResponse(
    val data: Any? = null,
) : HttpResponse()
