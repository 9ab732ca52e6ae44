/*
 * Posts a request shaped by init, for example a VirtualWallRequestBuilder, through the shared
 * CoroutineHttp and returns the reply as a RequestVirtualWall.
 */
package com.galvidor.s6

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

suspend fun postVirtualWall(
    withUserInfo: Boolean, init: (httpRequest: HttpRequest) -> Unit
): RequestVirtualWall {
    val coroutineHttp = CoroutineHttp.getInstance()
    return coroutineHttp.post(init, RequestVirtualWall::class.java, withUserInfo)
}
