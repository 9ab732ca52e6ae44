package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

/**
 * Runs a POST described by [configure] and parses the reply as
 * [RequestMapPoint].
 */
class MapPointPostCoroutine(
    private val withUserInfo: Boolean,
    private val configure: HttpRequest.() -> Unit
) {
    /**
     * The reply is parsed as RequestMapPoint; withUserInfo is handed to post unchanged.
     */
    suspend fun execute(): RequestMapPoint =
        CoroutineHttp.getInstance().post(configure, RequestMapPoint::class.java, withUserInfo)
}
