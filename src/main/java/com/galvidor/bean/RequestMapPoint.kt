/*
 * Holds a map point list response and posts a request whose reply is decoded into it.
 */
package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse

data class RequestMapPoint(
    val data: List<MapPointBean>? =null
) : HttpResponse()

suspend fun fetchMapPoint(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestMapPoint? {
    /**
     * The class token fixes the type that post returns.
     */
    return CoroutineHttp.getInstance().post(
        init,
        RequestMapPoint::class.java,
        withUserInfo,
    )
}
