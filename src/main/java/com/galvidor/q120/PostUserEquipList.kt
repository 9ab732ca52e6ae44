/*
 * Suspending POST wrapper returning UserEquipList; init sets url and params, and withUserInfo is
 * forwarded to the shared CoroutineHttp instance.
 */
package com.galvidor.q120

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.UserEquipList

/**
 * job   : post请求用户的设备信息列表
 */
suspend fun postUserEquipList(withUserInfo: Boolean, init: HttpRequest.() -> Unit): UserEquipList {
  return CoroutineHttp.getInstance().post(init, UserEquipList::class.java, withUserInfo)
}
