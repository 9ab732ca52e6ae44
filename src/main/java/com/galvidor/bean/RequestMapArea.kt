/*
 * Posts the request that init builds through the shared CoroutineHttp instance, forwarding
 * withUserInfo, and parses the reply into MapAreaResponse; the result may be null.
 */
package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

suspend fun fetchMapArea(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): MapAreaResponse? {
    return CoroutineHttp.getInstance().post(
        init,
        MapAreaResponse::class.java,
        withUserInfo,
    )
}
