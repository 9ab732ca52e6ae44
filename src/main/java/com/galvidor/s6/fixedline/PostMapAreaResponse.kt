/*
 * Posts through the shared CoroutineHttp instance and parses the reply as MapAreaResponse, with
 * two overloads that differ only in how the request builder is passed.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

public suspend fun postMapAreaResponse(httpRequest: (HttpRequest.() -> Unit), withUserInfo: Boolean):
    MapAreaResponse = CoroutineHttp.getInstance().post(httpRequest,
    MapAreaResponse::class.java, withUserInfo)

/**
 * Its parameters come in the other order, which keeps its JVM signature apart from the public
 * overload's, and it accepts request objects such as FixedAreaDataRequest.
 */
internal suspend fun postMapAreaResponse(
    withUserInfo: Boolean,
    initRequest: (HttpRequest) -> Unit,
): MapAreaResponse {
    return CoroutineHttp.getInstance().post(initRequest, MapAreaResponse::class.java, withUserInfo)
}
