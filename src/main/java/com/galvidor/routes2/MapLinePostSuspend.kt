/*
 * Posts the request that configure fills in through the shared CoroutineHttp instance, suspending
 * until the reply is returned as a RequestMapLine.
 */
package com.galvidor.routes2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

suspend fun MapLinePostSuspend(withUserInfo: Boolean, configure: (HttpRequest) -> Unit): RequestMapLine {
    return CoroutineHttp.getInstance()
        .post(configure, RequestMapLine::class.java, withUserInfo)
}
