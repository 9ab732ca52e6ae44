/*
 * Suspending POST through the shared CoroutineHttp instance, passing the request setup, the
 * RequestQ120PathList class and withUserInfo, the same arguments postQ120PathList passes.
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestQ120PathList

suspend fun postQ120PathListInner(withUserInfo: Boolean, initRequest: (httpPost: HttpRequest) -> Unit) =
    CoroutineHttp.instance.post(initRequest, RequestQ120PathList::class.java, withUserInfo)
