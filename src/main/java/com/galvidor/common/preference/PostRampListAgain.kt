/*
 * Suspends while the shared CoroutineHttp instance posts a request configured by init, forwarding
 * withUserInfo, and returns the reply parsed as RequestRampList.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

suspend fun postRampListAgain(
    withUserInfo: Boolean, init: HttpRequest.() -> Unit
): RequestRampList = CoroutineHttp.instance.post(init, RequestRampList::class.java, withUserInfo);
