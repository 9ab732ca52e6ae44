/*
 * Posts a request shaped by init through the shared CoroutineHttp instance and returns a nullable
 * RequestMapLine.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

suspend fun postRequestMapLine(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestMapLine? {
    return CoroutineHttp.getInstance().post(init, RequestMapLine::class.java, withUserInfo)
}
