/*
 * Suspending POST wrapper that asks for a RequestMapPoint result; url and params come entirely
 * from the caller's init block, and withUserInfo passes straight through.
 */
package com.galvidor.q120

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

/**
 * job   : 通用的发送请求获取地图点位数据的函数
 */
suspend fun postRequestMapPoint(withUserInfo: Boolean, init: HttpRequest.() -> Unit): RequestMapPoint {
  return CoroutineHttp.getInstance().post(init, RequestMapPoint::class.java, withUserInfo)
}
