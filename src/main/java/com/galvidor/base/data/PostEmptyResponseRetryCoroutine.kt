/*
 * Suspends while CoroutineHttp.instance posts the request that init builds and returns the reply
 * parsed as CommonEmptyResponse, forwarding withUserInfo as given.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponseRetryCoroutine(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit,
): CommonEmptyResponse {
    return CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
