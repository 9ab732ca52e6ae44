package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

/**
 * A function object that fills an HttpRequest for the virtual wall list, setting the URL and
 * passing serial and mapId as string parameters.
 */
class VirtualWallRequestInit(private val serial: String, private val mapId: Long) :
    (HttpRequest) -> Unit {

    override fun invoke(request: HttpRequest) {
        request.url = "company/companyVirtualWall/getList"
        request.putParam("serial", serial)
        request.putParam("mapid", mapId.toString())
    }
}
