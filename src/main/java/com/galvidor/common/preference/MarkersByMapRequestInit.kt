/*
 * Points an HttpRequest at the markers-by-map endpoint and adds the map id as a string parameter.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.HttpRequest

class MarkersByMapRequestInit(private val mapid: Long) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        httpRequest.run {
            url = "company/companyMarkers/getByMapid"
            putParam("mapid", mapid.toString())
        }
    }
}
