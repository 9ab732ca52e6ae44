/*
 * Runs a POST through CoroutineHttp.instance with the caller's init filling the request, parsing
 * the reply as RequestMapPoint.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

suspend fun postRequestMapPointCoroutine(withUserInfo: Boolean, init: (HttpRequest) -> Unit): RequestMapPoint {
    return CoroutineHttp.instance.post(init, RequestMapPoint::class.java, withUserInfo)
}
