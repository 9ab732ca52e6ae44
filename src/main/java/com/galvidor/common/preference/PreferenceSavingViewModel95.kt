/*
 * Posts a request through the shared CoroutineHttp instance as a suspend call and returns the
 * response parsed as MapAreaResponse.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.bean.MapAreaResponse

suspend fun requestMapArea(
    withUserInfo: Boolean,
    init: com.galvidor.base.http.HttpRequest.() -> Unit
): MapAreaResponse {
    // The caller's init block sets up the request, and withUserInfo is passed on unchanged.
    return CoroutineHttp.instance.post(init, MapAreaResponse::class.java, withUserInfo)
}
