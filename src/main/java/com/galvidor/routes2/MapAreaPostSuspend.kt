/*
 * Posts the request that configure fills in through the shared CoroutineHttp instance, suspending
 * until the reply is returned as a MapAreaResponse.
 */
package com.galvidor.routes2

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

suspend fun MapAreaPostSuspend(withUserInfo: Boolean, configure: (HttpRequest) -> Unit): MapAreaResponse {
    return CoroutineHttp.getInstance()
        .post(configure, MapAreaResponse::class.java, withUserInfo)
}
