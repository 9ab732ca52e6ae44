/*
 * Sets the virtual wall list endpoint on an HttpRequest with the serial and map id. The instance
 * doubles as an initializer function for postVirtualWall.
 */
package com.galvidor.s6

import com.galvidor.base.http.HttpRequest

/**
 * des：获取指定机器指定地图的虚拟墙列表
 */
class VirtualWallRequestBuilder(private val serial: String, private val mapId: Long) : (HttpRequest) -> Unit {

    override fun invoke(httpRequest: HttpRequest) {
        buildVirtualWallRequest(httpRequest)
    }

    fun buildVirtualWallRequest(httpRequest: HttpRequest) {
        httpRequest.url = "company/companyVirtualWall/getList"
        httpRequest.putParam("serial", serial)
        // The Long map id is sent as its decimal string.
        httpRequest.putParam("mapid", mapId.toString())
    }

}
