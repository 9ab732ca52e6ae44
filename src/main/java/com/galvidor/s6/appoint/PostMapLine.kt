/*
 * Posts through the shared CoroutineHttp instance using the caller's configurator and suspends
 * until the reply is mapped to RequestMapLine.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

suspend fun postMapLine(
    useToken: Boolean,
    configureRequest: (HttpRequest) -> Unit
): RequestMapLine {
    return CoroutineHttp.getInstance().post(
        configureRequest, RequestMapLine::class.java, useToken
    )
}
