/*
 * Acts as a request builder for the map list endpoint, sending serial, equipment id and the
 * area-data flag as string parameters.
 */
package com.galvidor.q120.floor

import com.galvidor.base.http.HttpRequest

class MapListRequest(
    private val serial: String,
    private val equipmentId: Int,
    private val queryAreaData: Boolean
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildMapListRequest(httpPost)
    }

    private fun buildMapListRequest(httpPost: HttpRequest) {
        httpPost.setUrl("company/map/getList")
        httpPost.putParam("serial", serial)
        // Int and Boolean values go out as their toString text, so 7 and true become "7" and
        // "true".
        httpPost.putParam("equipmentid", equipmentId.toString())
        httpPost.putParam("isQueryAreaData", queryAreaData.toString())
    }
}
