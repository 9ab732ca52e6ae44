/*
 * Function object that points an HttpRequest at the hotel point list path, sending mapId as
 * "mapid" and equipmentId as "equipmentid", both as decimal strings.
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.HttpRequest

class ApplyHotelPointListRequest(
    private val mapId: Long,
    private val equipmentId: Int,
) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        httpPost.apply {
            url = "company/hotelPoint/getList"
            putParam("mapid", mapId.toString())
            putParam("equipmentid", equipmentId.toString())
        }
    }
}
