/*
 * Posts a request shaped by init through the shared CoroutineHttp instance and returns a nullable
 * RequestMapPoint.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun postRequestMapPoint(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit,
): RequestMapPoint? {
    return CoroutineHttp.getInstance().post(init, RequestMapPoint::class.java, withUserInfo)
}
