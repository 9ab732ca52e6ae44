/*
 * Suspends while the shared CoroutineHttp instance posts a request built by the configurator,
 * returning the reply mapped to MapAreaResponse.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

suspend fun postMapArea(
    useToken: Boolean,
    configureRequest: (HttpRequest) -> Unit
): MapAreaResponse {
    return CoroutineHttp.getInstance().post(
        configureRequest, MapAreaResponse::class.java, useToken
    )
}
