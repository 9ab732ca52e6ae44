/*
 * Posts the configured request through the shared CoroutineHttp instance, suspending until the
 * reply is mapped to RequestVirtualWall.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestVirtualWall

suspend fun postVirtualWall(
    useToken: Boolean,
    configureRequest: (HttpRequest) -> Unit
): RequestVirtualWall {
    return CoroutineHttp.getInstance().post(
        configureRequest, RequestVirtualWall::class.java, useToken
    )
}
