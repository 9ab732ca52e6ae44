/*
 * Configures an HttpRequest for the hotel point list of one map and piece of equipment, sending
 * both ids as decimal strings under the lowercase keys mapid and equipmentid.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpRequest

class HotelPointRequest(
    val mapId: Long,
    val equipmentId: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        configureHotelPointRequest(httpRequest)
    }

    private fun configureHotelPointRequest(httpRequest: HttpRequest) {
        httpRequest.setUrl("company/hotelPoint/getList")
        httpRequest.putParam("mapid", mapId.toString())
        httpRequest.putParam("equipmentid", equipmentId.toString())
    }
}
