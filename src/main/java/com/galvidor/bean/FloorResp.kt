/*
 * Carries a nullable list of strings on top of the HttpResponse base fields.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpResponse

data class FloorResp(val data: List<String>? = null) : HttpResponse()
