package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

/**
 * Data has no default, so every constructor call must pass it, even as null.
 */
data class RequestRampList(
    val data: RampBean?
) : HttpResponse()
