/*
 * Suspends while the shared CoroutineHttp instance posts a request configured by init, forwarding
 * withUserInfo, and returns the reply parsed as CommonEmptyResponse.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponseAgain(
    withUserInfo: Boolean, init: HttpRequest.() -> Unit
): CommonEmptyResponse = CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
