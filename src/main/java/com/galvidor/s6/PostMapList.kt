/*
 * Sends a request shaped by init, such as a MapListRequestBuilder, through CoroutineHttp's post
 * and returns the reply as a RequestMapList.
 */
package com.galvidor.s6

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapList

suspend fun postMapList(
    withUserInfo: Boolean, init: (httpRequest: HttpRequest) -> Unit
): RequestMapList {
    val coroutineHttp = CoroutineHttp.getInstance()
    return coroutineHttp.post(init, RequestMapList::class.java, withUserInfo)
}
