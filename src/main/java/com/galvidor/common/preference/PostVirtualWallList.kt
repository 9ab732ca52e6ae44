/*
 * Suspends while CoroutineHttp posts a request configured by init, forwarding withUserInfo, and
 * returns the reply parsed as RequestVirtualWall.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

suspend fun postVirtualWallList(
    withUserInfo: Boolean, init: HttpRequest.() -> Unit
) = CoroutineHttp.instance.post(init, RequestVirtualWall::class.java, withUserInfo)
