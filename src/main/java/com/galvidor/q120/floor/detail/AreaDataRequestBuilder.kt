/*
 * Fills an HttpRequest for the area-data list of one map and one piece of equipment; invoking the
 * object sets the path and sends both ids as strings.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.HttpRequest

class AreaDataRequestBuilder(
    private val mapId: Long,
    private val equipmentId: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        p1.buildAreaDataRequest()
    }

    private fun HttpRequest.buildAreaDataRequest() {
        url = "company/companyAreaData/getList"
        putParam("mapid", mapId.toString())
        putParam("equipmentid", equipmentId.toString())
    }
}
