/*
 * Fills an HttpRequest for the virtual-wall list of one map. The device serial is sent unchanged,
 * and the map id is sent as a string.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.HttpRequest

class VirtualWallRequestBuilder(
    private val serial: String,
    private val mapId: Long,
) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        p1.buildVirtualWallRequest()
    }

    private fun HttpRequest.buildVirtualWallRequest() {
        url = "company/companyVirtualWall/getList"
        putParam("serial", serial)
        putParam("mapid", mapId.toString())
    }
}
