/*
 * Fills an HttpRequest for the hotel-point list of one map and one piece of equipment; invoking it
 * sets the path and sends both ids as strings.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.HttpRequest

class HotelPointRequestBuilder(
    private val mapId: Long,
    private val equipmentId: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        p1.buildHotelPointRequest()
    }

    private fun HttpRequest.buildHotelPointRequest() {
        url = "company/hotelPoint/getList"
        putParam("mapid", mapId.toString())
        putParam("equipmentid", equipmentId.toString())
    }
}
