/*
 * Posts a request configured by init through CoroutineHttp.getInstance() and parses the reply as
 * RequestMapPoint, forwarding withUserInfo unchanged.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun postMapPoint(withUserInfo: Boolean, init: HttpRequest.() -> Unit) =
    CoroutineHttp.getInstance()
        .post(
            init,
            RequestMapPoint::class.java,
            withUserInfo
        )
