/*
 * Sends a request configured by init through the shared CoroutineHttp instance and parses the
 * reply as CommonEmptyResponse.
 */
package com.galvidor.routes

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponse(
    withUserInfo: Boolean,
    init: (HttpRequest.() -> Unit)
): CommonEmptyResponse {
    return CoroutineHttp.getInstance().post(init, CommonEmptyResponse::class.java, withUserInfo)
}
