/*
 * Holds a request builder and a flag; each invoke posts them through CoroutineHttp and parses the
 * reply as MapPointRequestErrorResponse.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapPointRequestErrorResponse

class MapPointErrorPost(
    private val withUserInfo: Boolean,
    private val function: HttpRequest.() -> Unit
) {
    suspend operator fun invoke() =
        CoroutineHttp.instance.post(
            function, MapPointRequestErrorResponse::class.java, withUserInfo
        )
}
