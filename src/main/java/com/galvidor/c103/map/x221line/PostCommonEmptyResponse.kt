/*
 * Posts a request shaped by the caller and parses the reply as CommonEmptyResponse.
 */
package com.galvidor.c103.map.x221line

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

/**
 * configure is noinline because it is passed on as a value, not called here.
 */
suspend inline fun postCommonEmptyResponse(
    withUserInfo: Boolean,
    noinline configure: HttpRequest.() -> Unit
): CommonEmptyResponse = CoroutineHttp.getInstance().post(
    configure,
    CommonEmptyResponse::class.java,
    withUserInfo
)
