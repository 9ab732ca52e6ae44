/*
 * Fills an HttpRequest to list the virtual walls for one serial and one map id.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.HttpRequest

/**
 * 查询虚拟墙
 * */
internal class VirtualWallListRequest(private val serial: String, private val mapId: Long) :
    (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.setUrl("company/companyVirtualWall/getList")
        httpPost.putParam("serial", serial)
        // The serial is sent unchanged and the map id as text.
        httpPost.putParam("mapid", mapId.toString())
    }
}
