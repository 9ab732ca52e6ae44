/*
 * Posts a request shaped by init through the shared CoroutineHttp instance and returns the reply
 * parsed as a nullable CommonEmptyResponse.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postCommonEmptyResponse(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): CommonEmptyResponse? {
    return CoroutineHttp.getInstance().post(init, CommonEmptyResponse::class.java, withUserInfo)
}
