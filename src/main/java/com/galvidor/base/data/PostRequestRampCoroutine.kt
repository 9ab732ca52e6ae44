/*
 * Runs a POST through CoroutineHttp.instance with the caller's init filling the request, parsing
 * the reply as RequestRampList.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestRampList

suspend fun postRequestRampCoroutine(withUserInfo: Boolean, init: (HttpRequest) -> Unit): RequestRampList {
    return CoroutineHttp.instance.post(init, RequestRampList::class.java, withUserInfo)
}
