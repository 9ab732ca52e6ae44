/*
 * Posts a request shaped by the init block through the shared CoroutineHttp client, passes
 * withUserInfo along, and parses the reply as RequestX221DisinfectLineList.
 */
package com.galvidor.task.publish.taskpublish

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestX221DisinfectLineList
import kotlinx.coroutines.coroutineScope

suspend fun lineListCall(
    withUserInfo: Boolean,
    init: HttpRequest.() -> Unit
): RequestX221DisinfectLineList = coroutineScope {
    CoroutineHttp.instance.post(init, RequestX221DisinfectLineList::class.java, withUserInfo)
}
