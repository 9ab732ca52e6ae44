/*
 * Suspending POST through the shared CoroutineHttp instance, passing the caller's request setup,
 * the RequestMapLine class and the withUserInfo flag.
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapLine

suspend fun postMapLine(withUserInfo: Boolean, initRequest: (httpPost: HttpRequest) -> Unit) =
    CoroutineHttp.instance.post(initRequest, RequestMapLine::class.java, withUserInfo)
