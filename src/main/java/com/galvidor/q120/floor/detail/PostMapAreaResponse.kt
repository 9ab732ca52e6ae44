/*
 * Posts a request shaped by init through the shared CoroutineHttp instance and returns a nullable
 * MapAreaResponse.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

suspend fun postMapAreaResponse(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): MapAreaResponse? {
    return CoroutineHttp.getInstance().post(init, MapAreaResponse::class.java, withUserInfo)
}
