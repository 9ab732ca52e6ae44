/*
 * Configures an HttpRequest for the virtual-wall list endpoint, selected by a serial string and a
 * map id, as a (HttpRequest) -> Unit configurator.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.HttpRequest

class VirtualWallListRequest(
    private val serial: String,
    private val mapid: Long
) : (HttpRequest) -> Unit {

    override fun invoke(request: HttpRequest) {
        configureVirtualWallList(request)
    }

    private fun configureVirtualWallList(httpPost: HttpRequest) {
        return httpPost.run {
            setUrl("company/companyVirtualWall/getList")
            // The serial is sent unchanged, while mapid is turned into decimal text.
            putParam("serial", serial)
            putParam("mapid", mapid.toString())
        }
    }
}
