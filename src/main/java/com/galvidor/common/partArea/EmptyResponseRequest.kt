/*
 * Sends a POST request built by the given init function and parses the reply as
 * CommonEmptyResponse, passing withUserInfo on to CoroutineHttp unchanged.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

/**
 *返回空响应的POST请求
 */
class EmptyResponseRequest(private val withUserInfo: Boolean, private val init: (HttpRequest) -> Unit) {

    suspend fun post(): CommonEmptyResponse {
        return CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
    }

}
