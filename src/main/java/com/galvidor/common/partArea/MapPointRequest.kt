/*
 * Sends a POST request configured by the given init function and parses the reply into
 * RequestMapPoint, passing withUserInfo on to CoroutineHttp.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.RequestMapPoint

/**
 *地图点云数据查询
 */
class MapPointRequest(private val withUserInfo: Boolean, private val init: (HttpRequest) -> Unit) {

    suspend fun post(): RequestMapPoint {
        return CoroutineHttp.instance.post(init, RequestMapPoint::class.java, withUserInfo)
    }

}
