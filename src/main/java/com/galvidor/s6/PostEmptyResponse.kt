/*
 * Suspends while CoroutineHttp's post sends the request shaped by init, passing withUserInfo
 * through, and returns the reply as a CommonEmptyResponse.
 */
package com.galvidor.s6

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponse(
    withUserInfo: Boolean, init: (httpRequest: HttpRequest) -> Unit
): CommonEmptyResponse {
    val coroutineHttp = CoroutineHttp.getInstance()
    return coroutineHttp.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
