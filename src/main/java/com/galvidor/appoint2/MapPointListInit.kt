/*
 * Fills an HttpRequest for the hotel point list by setting its URL and sending the map and
 * equipment ids as strings; calling the instance as a function does this.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest

class MapPointListInit(
    val mapId: Long,
    val equipmentId: Int
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildMapPointListRequest(httpPost)
    }

    fun buildMapPointListRequest(httpPost: HttpRequest) {
        httpPost.url = "company/hotelPoint/getList"
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
