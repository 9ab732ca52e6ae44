/*
 * Sends a POST through the shared CoroutineHttp instance, building the request with the given
 * block, passing withUserInfo along, and parsing the reply as CommonEmptyResponse.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

suspend fun postCommonEmpty(
    withUserInfo: Boolean, block: HttpRequest.() -> Unit
): CommonEmptyResponse = CoroutineHttp.instance.post(block, CommonEmptyResponse::class.java, withUserInfo)
