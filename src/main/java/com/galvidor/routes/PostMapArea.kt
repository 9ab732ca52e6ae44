/*
 * Posts a caller-configured request through the CoroutineHttp singleton, forwarding withUserInfo,
 * and returns the reply parsed as MapAreaResponse.
 */
package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

/**
 * 获取区域
 *
 */
suspend fun postMapArea(
    withUserInfo: Boolean,
    init: (HttpRequest.() -> Unit)
): MapAreaResponse {
    return CoroutineHttp.getInstance().post(init, MapAreaResponse::class.java, withUserInfo)
}
