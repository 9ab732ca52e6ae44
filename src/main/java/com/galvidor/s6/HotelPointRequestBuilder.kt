/*
 * Sets the hotel point list endpoint on an HttpRequest with the map and equipment ids. The
 * instance is itself an (HttpRequest) -> Unit, so it can be passed straight to a post helper.
 */
package com.galvidor.s6

import com.galvidor.base.http.HttpRequest

/**
 * des：获取指定地图 ID 的点位信息
 */
class HotelPointRequestBuilder(private val mapId: Long, private val equipmentId: Int) : (HttpRequest) -> Unit {

    override fun invoke(httpRequest: HttpRequest) {
        buildHotelPointRequest(httpRequest)
    }

    fun buildHotelPointRequest(httpRequest: HttpRequest) {
        httpRequest.url = "company/hotelPoint/getList"
        // Both ids go out as decimal strings, for example mapId 42 becomes "42".
        httpRequest.putParam("mapid", mapId.toString())
        httpRequest.putParam("equipmentid", equipmentId.toString())
    }
}
