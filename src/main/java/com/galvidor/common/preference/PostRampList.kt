/*
 * Suspends while CoroutineHttp posts a request configured by init, forwarding withUserInfo, and
 * returns the reply parsed as RequestRampList.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

suspend fun postRampList(
    withUserInfo: Boolean, init: HttpRequest.() -> Unit
) = CoroutineHttp.instance.post(init, RequestRampList::class.java, withUserInfo)
