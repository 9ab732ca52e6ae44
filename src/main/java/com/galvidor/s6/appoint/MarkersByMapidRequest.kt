/*
 * Configures an HttpRequest to fetch one map's markers, sending the map id as text, and fits any
 * (HttpRequest) -> Unit configurator slot.
 */
package com.galvidor.s6.appoint

import com.galvidor.base.http.HttpRequest

class MarkersByMapidRequest(
    private val mapid: Long
) : (HttpRequest) -> Unit {

    override fun invoke(request: HttpRequest) {
        configureMarkersByMapid(request)
    }

    private fun configureMarkersByMapid(httpPost: HttpRequest) {
        return httpPost.run {
            setUrl("company/companyMarkers/getByMapid")
            putParam("mapid", mapid.toString())
        }
    }
}
