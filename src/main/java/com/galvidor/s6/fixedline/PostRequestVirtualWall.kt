/*
 * Posts through the shared CoroutineHttp instance, letting the caller's lambda build the request,
 * and parses the reply as RequestVirtualWall.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

public suspend fun postRequestVirtualWall(httpRequest: (HttpRequest.() -> Unit), withUserInfo: Boolean):
    RequestVirtualWall = CoroutineHttp.getInstance().post(httpRequest,
    RequestVirtualWall::class.java, withUserInfo)
