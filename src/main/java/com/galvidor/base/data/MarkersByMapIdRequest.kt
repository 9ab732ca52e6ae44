/*
 * Fills an HttpRequest for the per-map marker lookup, sending the Long map id as a decimal string.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class MarkersByMapIdRequest(
    private val mapId: Long,
) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.apply {
            setUrl("company/companyMarkers/getByMapid")
            putParam("mapid", mapId.toString())
        }
    }
}
