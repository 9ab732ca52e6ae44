/*
 * Sends a POST built by the init block through the shared CoroutineHttp instance, passes
 * withUserInfo along, and returns the reply parsed as RequestMapPoint.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun postMapPointTask(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
): RequestMapPoint {
    val service = CoroutineHttp.instance
    val response = service.post(init, RequestMapPoint::class.java, withUserInfo)
    return response
}
