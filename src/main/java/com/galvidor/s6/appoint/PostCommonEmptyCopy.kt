/*
 * Same call shape as postCommonEmpty: posts through the shared CoroutineHttp instance with the
 * given configurator and returns a CommonEmptyResponse.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postCommonEmptyCopy(
    useToken: Boolean,
    configureRequest: (HttpRequest) -> Unit
): CommonEmptyResponse {
    return CoroutineHttp.getInstance().post(
        configureRequest, CommonEmptyResponse::class.java, useToken
    )
}
