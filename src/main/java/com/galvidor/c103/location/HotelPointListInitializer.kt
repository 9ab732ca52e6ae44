/*
 * Fills in a request for the hotel point list and always sends both the map id and the equipment
 * id as decimal strings.
 */
package com.galvidor.c103.location

import com.galvidor.base.http.HttpRequest

/**
 * 用于 company/hotelPoint/getList
 */
internal class HotelPointListInitializer(
    private val mapId: Long,
    private val equipmentId: Int
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.url = "company/hotelPoint/getList"
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
