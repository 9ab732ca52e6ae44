/*
 * Fills in an HttpRequest that fetches markers by map, setting its relative URL and sending the
 * map id as a string parameter.
 */
package com.galvidor.routes2

import com.galvidor.base.http.HttpRequest

class MarkersByMapRequest(private val mapId: Long) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        configureMarkersByMap(httpPost)
    }

    private fun configureMarkersByMap(httpPost: HttpRequest) {
        httpPost.setUrl("company/companyMarkers/getByMapid")
        httpPost.putParam("mapid", mapId.toString())
    }
}
