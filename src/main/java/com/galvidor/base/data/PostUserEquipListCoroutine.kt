/*
 * Runs a POST through CoroutineHttp.instance with the caller's init filling the request, parsing
 * the reply as UserEquipList.
 */
package com.galvidor.base.data

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.UserEquipList

suspend fun postUserEquipListCoroutine(withUserInfo: Boolean, init: (HttpRequest) -> Unit): UserEquipList {
    return CoroutineHttp.instance.post(init, UserEquipList::class.java, withUserInfo)
}
