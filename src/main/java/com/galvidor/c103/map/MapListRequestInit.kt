/*
 * Builds the same getList request as GetListRequestInit, sending mapid and equipmentid as strings;
 * invoke lets an instance act as an (HttpRequest) -> Unit builder.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.HttpRequest

class MapListRequestInit(
    private val mapId: Long,
    private val equipmentId: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildGetListRequest(httpPost)
    }

    fun buildGetListRequest(httpPost: HttpRequest) {
        httpPost.url = "company/hotelPoint/getList"
        httpPost.putParam(
            "mapid",
            mapId.toString()
        )
        httpPost.putParam(
            "equipmentid",
            equipmentId.toString()
        )
    }
}
