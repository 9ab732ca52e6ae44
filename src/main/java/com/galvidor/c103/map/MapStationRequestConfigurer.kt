/*
 * Builds the map station list request: calling an instance sets the relative URL and adds the map
 * and equipment ids as string parameters.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.HttpRequest

/**
 * 请求地图站点信息网络请求配置
 */
class MapStationRequestConfigurer(
        private val mapId: Long,
        private val equipmentId: Int
) : (HttpRequest) -> Unit {
    /**
     * Function-type invocation lets an instance be passed wherever an HttpRequest configurer
     * lambda is expected.
     */
    override operator fun invoke(httpRequest: HttpRequest) = configureRequest(httpRequest)

    fun configureRequest(httpPost: HttpRequest) {
        httpPost.url = "company/hotelPoint/getList"
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
