/*
 * Runs a suspending POST through the shared CoroutineHttp instance, with init configuring the
 * request, and asks for a CommonEmptyResponse; withUserInfo is forwarded unchanged.
 */
package com.galvidor.q120

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest

/**
 * job   : 调用 post请求。返回值是通用简略响应
 */

suspend fun postCommonEmpty(withUserInfo: Boolean, init: HttpRequest.() -> Unit): CommonEmptyResponse{
   return CoroutineHttp.getInstance().post(init, CommonEmptyResponse::class.java, withUserInfo)
}
