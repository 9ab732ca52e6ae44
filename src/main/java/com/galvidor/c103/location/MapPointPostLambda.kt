package com.galvidor.c103.location

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

/**
 * 发送 POST 请求并将结果解析为 RequestMapPoint。
 */
internal suspend fun postMapPoint(
    withUserInfo: Boolean,
    init: (HttpRequest) -> Unit
): RequestMapPoint = CoroutineHttp.getInstance().post(init, RequestMapPoint::class.java, withUserInfo)
