/*
 * Posts the request that configure fills in through the shared CoroutineHttp instance, suspending
 * until the reply is returned as a RequestMapPoint.
 */
package com.galvidor.routes2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun MapPointPostSuspend(withUserInfo: Boolean, configure: (HttpRequest) -> Unit): RequestMapPoint {
    return CoroutineHttp.getInstance()
        .post(configure, RequestMapPoint::class.java, withUserInfo)
}
