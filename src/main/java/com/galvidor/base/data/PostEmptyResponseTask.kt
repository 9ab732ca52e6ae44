/*
 * Sends a POST built by the init block through CoroutineHttp, passes withUserInfo along, and
 * parses the reply as CommonEmptyResponse.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postEmptyResponseTask(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
): CommonEmptyResponse {
    return CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
