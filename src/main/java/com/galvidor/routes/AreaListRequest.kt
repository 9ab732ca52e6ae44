/*
 * Holds map and equipment ids and, when invoked, points an HttpRequest at the area list path with
 * both ids as string parameters.
 */
package com.galvidor.routes

import com.galvidor.base.http.HttpRequest

class AreaListRequest(
    val mapId: Long,
    val equipmentId: Int
) : (HttpRequest) -> Unit{

    override fun invoke(request: HttpRequest) {
        request.configureAreaListRequest()
    }
    private fun HttpRequest.configureAreaListRequest() {
        url = "company/companyAreaData/getList"
        putParam("mapid", mapId.toString())
        putParam("equipmentid", equipmentId.toString())
    }
}
