/*
 * Fills in the hotel point list request for one map and equipment id.
 */
package com.galvidor.common.task.run

import com.galvidor.base.http.HttpRequest

/**
 * 请求 酒店点位列表
 */
internal class TaskRunViewModelQ120HotelPointListQuery(
    private val mapId: Long,
    private val equipmentId: Int
) : (HttpRequest) -> Unit {
    /**
     * An instance is a function of HttpRequest, so calling it applies the builder extension.
     */
    override fun invoke(getApply: HttpRequest) {
        getApply.buildHotelPointListQuery()
    }

    /**
     * 请求 酒店点位列表
     */
    fun HttpRequest.buildHotelPointListQuery() {
        url = "company/hotelPoint/getList"
        //map id
        putParam("mapid", mapId.toString())
        putParam("equipmentid", equipmentId.toString())
    }
}
