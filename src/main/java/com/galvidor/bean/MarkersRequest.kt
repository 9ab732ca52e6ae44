/*
 * When invoked, points the given HttpRequest at the markers lookup for one map, passing mapId as a
 * decimal string under mapid.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpRequest

class MarkersRequest(
    val mapId: Long,
) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        configureMarkersRequest(httpRequest)
    }

    private fun configureMarkersRequest(httpRequest: HttpRequest) {
        httpRequest.setUrl("company/companyMarkers/getByMapid")
        httpRequest.putParam("mapid", mapId.toString())
    }
}
