/*
 * Suspending POST wrapper whose result type is MapPointRequestErrorResponse; the caller's init
 * block sets url and params, and withUserInfo is forwarded unchanged to CoroutineHttp.
 */
package com.galvidor.q120

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapPointRequestErrorResponse

/**
 * job   : post请求该设备的地图点位信息的错误响应
 */
suspend fun postMapPointRequestError(withUserInfo: Boolean, init: HttpRequest.() -> Unit): MapPointRequestErrorResponse {
  return CoroutineHttp.getInstance().post(init, MapPointRequestErrorResponse::class.java, withUserInfo)
}
