/*
 * Runs a POST through CoroutineHttp.instance, where the caller's init fills the HttpRequest, and
 * returns the reply parsed as CommonEmptyResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postCommonEmptyCoroutine(withUserInfo: Boolean, init: (HttpRequest) -> Unit): CommonEmptyResponse {
    return CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
