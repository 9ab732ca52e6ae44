package com.galvidor.c103.location

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.UserEquipList

/**
 * 发送 POST 请求并将结果解析为 UserEquipList。
 */
internal suspend fun postUserEquip(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit
): UserEquipList = CoroutineHttp.getInstance().post(init, UserEquipList::class.java, withUserInfo)
