/*
 * Posts a request built by init through the shared CoroutineHttp instance, forwarding
 * withUserInfo, and returns the reply parsed as RequestVirtualWall.
 */
package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

/**
 * 获取虚拟墙
 *
 */
suspend fun postVirtualWall(
    withUserInfo: Boolean,
    init: (HttpRequest.() -> Unit)
): RequestVirtualWall {
    return CoroutineHttp.getInstance().post(init, RequestVirtualWall::class.java, withUserInfo)
}
