package com.galvidor.c103.location

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapList

/**
 * 发送 POST 请求并将结果解析为 RequestMapList。
 */
internal suspend fun postMapList(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit
): RequestMapList = CoroutineHttp.getInstance().post(init, RequestMapList::class.java, withUserInfo)
