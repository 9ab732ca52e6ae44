/*
 * Holds a map line list response and posts a request that is decoded into it.
 */
package com.galvidor.bean

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.http.HttpResponse

data class RequestMapLine(
    val data: List<MapLineBean>? =null
) : HttpResponse()

suspend fun fetchMapLine(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestMapLine? {
    /**
     * The class token fixes the type that post returns.
     */
    return CoroutineHttp.getInstance().post(
        init,
        RequestMapLine::class.java,
        withUserInfo,
    )
}
