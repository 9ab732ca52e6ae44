/*
 * Suspends while posting a request built by initRequest through the shared CoroutineHttp instance,
 * returning the reply parsed as CommonEmptyResponse.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

/**
 * 发送请求的通用方法 - 协程版本
 */
suspend fun fetchEmptyResponseCoroutine(
    withUserInfo: Boolean,
    initRequest: HttpRequest.() -> Unit
): CommonEmptyResponse {
    return CoroutineHttp.instance.post(
        initRequest,
        CommonEmptyResponse::class.java,
        withUserInfo)
}
