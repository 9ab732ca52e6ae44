/*
 * Fills an HttpRequest for the virtual wall list, keyed by device serial and map id; the instance
 * can be passed wherever a request builder function is expected.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest

class VirtualWallListInit(
    val serial: String,
    val mapId: Long
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildVirtualWallListRequest(httpPost)
    }

    fun buildVirtualWallListRequest(httpPost: HttpRequest) {
        httpPost.url = "company/companyVirtualWall/getList"
        httpPost.putParam("serial", serial)
        httpPost.putParam("mapid", mapId.toString())
    }
}
