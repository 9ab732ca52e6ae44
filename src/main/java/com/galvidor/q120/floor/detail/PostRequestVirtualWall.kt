/*
 * Posts a request shaped by init and returns a nullable RequestVirtualWall; a builder such as
 * VirtualWallRequestBuilder can be passed as init.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

suspend fun postRequestVirtualWall(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestVirtualWall? {
    return CoroutineHttp.getInstance().post(init, RequestVirtualWall::class.java, withUserInfo)
}
