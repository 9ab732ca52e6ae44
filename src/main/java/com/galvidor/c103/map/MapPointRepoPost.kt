/*
 * Sends a POST built by configure and returns the reply read as RequestMapPoint; a
 * MapPointListRequest instance fits the configure type.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

class MapPointRepoPost(
    private val withUserInfo: Boolean, private val configure: (HttpRequest) -> Unit,
) {
    suspend fun post(): RequestMapPoint {
        return CoroutineHttp.getInstance()
            .post(configure, RequestMapPoint::class.java, withUserInfo)
    }
}
