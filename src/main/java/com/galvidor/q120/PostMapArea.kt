/*
 * Suspending POST wrapper: the caller's init block configures the HttpRequest, and the shared
 * CoroutineHttp instance yields a MapAreaResponse, with withUserInfo forwarded unchanged.
 */
package com.galvidor.q120

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

/**
 * job   : 获取地图的分区数据列表
 */
suspend fun postMapArea(withUserInfo: Boolean, init: HttpRequest.() -> Unit): MapAreaResponse {
  return CoroutineHttp.getInstance().post(init, MapAreaResponse::class.java, withUserInfo)
}
