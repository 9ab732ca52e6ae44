/*
 * Posts a request shaped by the init block through the shared CoroutineHttp client, passes
 * withUserInfo along, and parses the reply as CommonEmptyResponse.
 */
package com.galvidor.task.publish.taskpublish

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import kotlinx.coroutines.coroutineScope

suspend fun publishTaskCall(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
): CommonEmptyResponse = coroutineScope {
    CoroutineHttp.instance.post(init, CommonEmptyResponse::class.java, withUserInfo)
}
