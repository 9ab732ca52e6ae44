/*
 * Posts a request built by the caller's init lambda and parses the reply as a CommonEmptyResponse.
 */
package com.galvidor.c103.map.x221line

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postCommonEmptyResponse(
    withUserInfo: Boolean, init: (HttpRequest) -> Unit
): CommonEmptyResponse = CoroutineHttp.getInstance().post(init, CommonEmptyResponse::class.java, withUserInfo)
