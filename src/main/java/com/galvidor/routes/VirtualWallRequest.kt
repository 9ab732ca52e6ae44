/*
 * Stores a serial and map id and, when invoked, targets an HttpRequest at the virtual-wall list
 * path with both as parameters.
 */
package com.galvidor.routes

import com.galvidor.base.http.HttpRequest

class VirtualWallRequest(
    val serial: String,
    val mapId: Long
) : (HttpRequest) -> Unit{

    override fun invoke(request: HttpRequest) {
        request.configureVirtualWallRequest()
    }
    private fun HttpRequest.configureVirtualWallRequest() {
        url = "company/companyVirtualWall/getList"
        putParam("serial", serial)
        putParam("mapid", mapId.toString())
    }
}
