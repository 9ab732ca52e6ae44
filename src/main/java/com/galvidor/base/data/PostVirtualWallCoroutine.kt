/*
 * Posts the request built by init through CoroutineHttp.instance and returns the reply parsed as
 * RequestVirtualWall, forwarding withUserInfo.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

suspend fun postVirtualWallCoroutine(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit,
): RequestVirtualWall {
    return CoroutineHttp.instance.post(init, RequestVirtualWall::class.java, withUserInfo)
}
