/*
 * Posts a caller-filled request through the shared CoroutineHttp instance and parses the reply as
 * MapAreaResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

suspend fun mapAreaPost(
    needToken: Boolean,
    fillRequest: HttpRequest.() -> Unit
): MapAreaResponse = CoroutineHttp.instance.post(fillRequest, MapAreaResponse::class.java,needToken)
