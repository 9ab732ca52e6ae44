package com.galvidor.c103.location

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestX221DisinfectLineList

/**
 * 发送 POST 请求并将结果解析为 RequestX221DisinfectLineList。
 */
internal suspend fun postDisinfectLine(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit
): RequestX221DisinfectLineList =
    CoroutineHttp.getInstance().post(init, RequestX221DisinfectLineList::class.java, withUserInfo)
