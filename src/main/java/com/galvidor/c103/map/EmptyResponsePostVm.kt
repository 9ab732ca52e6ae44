/*
 * Sends the same empty-reply POST, but configure is a receiver lambda, so callers can call setUrl
 * and putParam without naming the request.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

class EmptyResponsePostVm(
    private val withUserInfo: Boolean,
    private val configure: HttpRequest.() -> Unit,
) {
    suspend fun post(): CommonEmptyResponse {
        return CoroutineHttp.getInstance()
            .post(configure, CommonEmptyResponse::class.java, withUserInfo)
    }
}
