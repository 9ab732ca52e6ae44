/*
 * Suspends on CoroutineHttp.instance.post with the caller's request builder and withUserInfo, and
 * returns the resulting CommonEmptyResponse.
 */
package com.galvidor.q120.floor

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postSaveScrubbing(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit,
): CommonEmptyResponse {
    return CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
