/*
 * Fills in an HttpRequest for the hotel point list: invoking it sets the relative URL and sends
 * the map id and equipment id as decimal string parameters.
 */
package com.galvidor.routes2

import com.galvidor.base.http.HttpRequest

class HotelPointRequest(private val mapId: Long, private val equipmentId: Int) :
    (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        configureHotelPointList(httpPost)
    }

    private fun configureHotelPointList(httpPost: HttpRequest) {
        httpPost.setUrl("company/hotelPoint/getList")
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
