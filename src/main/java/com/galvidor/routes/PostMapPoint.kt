/*
 * Posts a request shaped by init through CoroutineHttp, forwarding withUserInfo, and decodes the
 * reply into RequestMapPoint.
 */
package com.galvidor.routes

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

/**
 * 获取地图点位
 *
 */
suspend fun postMapPoint(
    withUserInfo: Boolean,
    init: (HttpRequest.() -> Unit)
): RequestMapPoint {
    return CoroutineHttp.getInstance().post(init, RequestMapPoint::class.java, withUserInfo)
}
