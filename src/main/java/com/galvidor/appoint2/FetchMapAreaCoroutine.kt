/*
 * Suspends while posting a request built by initRequest via CoroutineHttp and returns the body
 * parsed as MapAreaResponse; withUserInfo is forwarded unchanged.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

/**
 * 获取地图区域信息 - 协程版本
 */
suspend fun fetchMapAreaCoroutine(
    withUserInfo: Boolean,
    initRequest: HttpRequest.() -> Unit
): MapAreaResponse {
    return CoroutineHttp.instance.post(
        initRequest,
        MapAreaResponse::class.java,
        withUserInfo)
}
