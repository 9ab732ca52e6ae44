/*
 * Posts a request built by the given lambda and parses the reply as CommonEmptyResponse,
 * forwarding withUserInfo to CoroutineHttp.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponse(withUserInfo: Boolean, requestBody: HttpRequest.() -> Unit) =
    CoroutineHttp.getInstance()
        .post(requestBody, CommonEmptyResponse::class.java, withUserInfo)
