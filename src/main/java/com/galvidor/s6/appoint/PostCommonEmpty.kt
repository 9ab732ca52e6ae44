/*
 * Suspends while the shared CoroutineHttp instance posts a request shaped by the caller's
 * configurator, then returns the body typed as CommonEmptyResponse.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postCommonEmpty(
    useToken: Boolean,
    configureRequest: (HttpRequest) -> Unit
): CommonEmptyResponse {
    return CoroutineHttp.getInstance().post(
        configureRequest, CommonEmptyResponse::class.java, useToken
    )
}
