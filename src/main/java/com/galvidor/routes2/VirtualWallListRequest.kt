/*
 * Fills in an HttpRequest for the virtual wall list, setting its relative URL and sending the
 * serial as given and the map id as a string.
 */
package com.galvidor.routes2

import com.galvidor.base.http.HttpRequest

class VirtualWallListRequest(private val serial: String, private val mapId: Long) :
    (HttpRequest) -> Unit {


    override fun invoke(httpPost: HttpRequest) {
        configureVirtualWallList(httpPost)
    }

    private fun configureVirtualWallList(httpPost: HttpRequest) {
        httpPost.setUrl("company/companyVirtualWall/getList")
        httpPost.putParam("serial", serial)
        httpPost.putParam("mapid", mapId.toString())
    }
}
