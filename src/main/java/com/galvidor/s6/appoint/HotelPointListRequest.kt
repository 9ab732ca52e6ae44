/*
 * Configures an HttpRequest for the hotel-point list endpoint, filtered by map id and equipment
 * id, as a (HttpRequest) -> Unit configurator.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.HttpRequest

class HotelPointListRequest(
    private val mapid: Long,
    private val equipmentId: Int
) : (HttpRequest) -> Unit {

    override fun invoke(request: HttpRequest) {
        configureHotelPointList(request)
    }

    private fun configureHotelPointList(httpPost: HttpRequest) {
        return httpPost.run {
            setUrl("company/hotelPoint/getList")
            putParam("mapid", mapid.toString())
            // Both ids travel as decimal text, so equipmentId 7 becomes "7".
            putParam("equipmentid", equipmentId.toString())
        }
    }
}
