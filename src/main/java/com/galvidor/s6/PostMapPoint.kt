/*
 * Posts a request shaped by init, for example a HotelPointRequestBuilder, through CoroutineHttp
 * and returns the reply as a RequestMapPoint.
 */
package com.galvidor.s6

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun postMapPoint(
    withUserInfo: Boolean, init: (httpRequest: HttpRequest) -> Unit
): RequestMapPoint {
    val coroutineHttp = CoroutineHttp.getInstance()
    return coroutineHttp.post(init, RequestMapPoint::class.java, withUserInfo)
}
