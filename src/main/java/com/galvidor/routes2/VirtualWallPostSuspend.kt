/*
 * Posts the request that configure fills in through the shared CoroutineHttp instance, suspending
 * until the reply is returned as a RequestVirtualWall.
 */
package com.galvidor.routes2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

suspend fun VirtualWallPostSuspend(withUserInfo: Boolean, configure: (HttpRequest) -> Unit): RequestVirtualWall {
    return CoroutineHttp.getInstance()
        .post(configure, RequestVirtualWall::class.java, withUserInfo)
}
