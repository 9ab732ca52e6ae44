/*
 * Follows the same pattern as MapPointErrorPost, but parses the reply as RequestMapPoint; nothing
 * is sent until invoke is called.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

class MapPointPost(
    private val withUserInfo: Boolean,
    private val function: HttpRequest.() -> Unit
) {
    suspend operator fun invoke() =
        CoroutineHttp.instance.post(
            function, RequestMapPoint::class.java, withUserInfo
        )
}
