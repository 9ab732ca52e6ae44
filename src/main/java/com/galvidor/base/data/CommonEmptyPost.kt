/*
 * Sends a POST through the shared CoroutineHttp instance with a caller-filled request and parses
 * the reply as CommonEmptyResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun commonEmptyPost(
    needToken: Boolean,
    fillRequest: HttpRequest.() -> Unit
): CommonEmptyResponse = CoroutineHttp.instance.post(fillRequest, CommonEmptyResponse::class.java,needToken)
