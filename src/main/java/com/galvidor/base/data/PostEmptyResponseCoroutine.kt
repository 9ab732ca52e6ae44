/*
 * Suspends while CoroutineHttp.instance posts the request built by init, then returns the reply
 * parsed as CommonEmptyResponse; withUserInfo is passed through unchanged.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponseCoroutine(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit,
): CommonEmptyResponse {
    return CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
