/*
 * Sends a POST request configured by the given init function and parses the reply into
 * MapAreaResponse, passing withUserInfo on to CoroutineHttp.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.bean.MapAreaResponse

/**
 *区域数据列表查询
 */
class MapAreaRequest(private val withUserInfo: Boolean, private val init: (HttpRequest) -> Unit) {

    suspend fun post(): MapAreaResponse {
        return CoroutineHttp.instance.post(init, MapAreaResponse::class.java, withUserInfo)
    }

}
