/*
 * Carries a nullable list of SubUser records as an HTTP response payload.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class SubUserRes(
    val `data`: List<SubUser>? = null
) : HttpResponse()
