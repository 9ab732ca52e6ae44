package com.galvidor.routes

import com.galvidor.base.http.HttpRequest

/**
 * Builds the `company/hotelPoint/getList` POST for a map of an equipment.
 */
class HotelPointListRequest(
    val mapId: Long,
    val equipmentId: Int
) : (HttpRequest) -> Unit {
    /**
     * Being a function of HttpRequest, an instance can be passed to post as the request builder.
     */
    override fun invoke(request: HttpRequest) {
        request.applyHotelPointParams()
    }

    fun HttpRequest.applyHotelPointParams() {
        url = "company/hotelPoint/getList"
        // IDs go as decimal strings, e.g. mapId 42 becomes "42".
        putParam("mapid", mapId.toString())
        putParam("equipmentid", equipmentId.toString())
    }
}
