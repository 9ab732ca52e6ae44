/*
 * Fills an HttpRequest for the fixed-line list of one map, sending only the map id, converted to a
 * string.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.base.http.HttpRequest

class FixedLineRequestBuilder(private val mapId: Long) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        p1.buildFixedLineRequest()
    }

    private fun HttpRequest.buildFixedLineRequest() {
        url = "company/fixedLine/getList"
        putParam("mapid", mapId.toString())
    }
}
