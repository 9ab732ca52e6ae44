package com.galvidor.c103.location

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestX221Point

/**
 * 发送 POST 请求并将结果解析为 RequestX221Point。
 */
internal suspend fun postX221Point(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit
): RequestX221Point = CoroutineHttp.getInstance().post(init, RequestX221Point::class.java, withUserInfo)
