/*
 * Applies init to a request, posts it through CoroutineHttp with withUserInfo, and returns the
 * reply parsed as RequestMapList.
 */
package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapList

/**
 * 获取地图列表
 *
 */
suspend fun postMapList(
    withUserInfo: Boolean,
    init: (HttpRequest.() -> Unit)
): RequestMapList {
    return CoroutineHttp.getInstance().post(init, RequestMapList::class.java, withUserInfo)
}
