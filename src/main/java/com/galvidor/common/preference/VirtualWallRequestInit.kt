/*
 * Points an HttpRequest at the virtual wall list endpoint and adds two parameters: the serial
 * unchanged and the map id converted to a string.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.HttpRequest

class VirtualWallRequestInit(
    private val serial: String,
    private val mapid: Long
) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        httpRequest.run {
            url = "company/companyVirtualWall/getList"
            putParam("serial", serial)
            putParam("mapid", mapid.toString())
        }
    }
}
