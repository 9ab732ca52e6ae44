/*
 * Runs a POST through CoroutineHttp.instance with the caller's init filling the request, parsing
 * the reply as MapAreaResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

suspend fun postMapAreaCoroutine(withUserInfo: Boolean, init: (HttpRequest) -> Unit): MapAreaResponse {
    return CoroutineHttp.instance.post(init, MapAreaResponse::class.java, withUserInfo)
}
