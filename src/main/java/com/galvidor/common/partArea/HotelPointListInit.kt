/*
 * Fills an HttpRequest for the hotel point list endpoint with the map and equipment ids as
 * strings, for use as a request init.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.HttpRequest

/**
 *酒店点位列表查询配置类
 */
class HotelPointListInit(private val mapId: Long, private val equipmentId: Int) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/hotelPoint/getList")
        request.putParam("mapid", mapId.toString())
        request.putParam("equipmentid", equipmentId.toString())
    }
}
