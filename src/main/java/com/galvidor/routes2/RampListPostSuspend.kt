/*
 * Posts the request that configure fills in through the shared CoroutineHttp instance, suspending
 * until the reply is returned as a RequestRampList.
 */
package com.galvidor.routes2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

suspend fun RampListPostSuspend(withUserInfo: Boolean, configure: (HttpRequest) -> Unit): RequestRampList {
    return CoroutineHttp.getInstance()
        .post(configure, RequestRampList::class.java, withUserInfo)
}
