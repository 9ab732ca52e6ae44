/*
 * Fills an HttpRequest for the map list endpoint: invoking it sets the URL and sends serial,
 * equipment id and the area-data flag, each as a string.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class MapListRequest(
    private val serial: String,
    private val equipmentId: Int,
    private val queryAreaData: Boolean,
) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.apply {
            setUrl("company/map/getList")
            putParam("serial", serial)
            putParam("equipmentid", equipmentId.toString())
            // Boolean.toString() sends the flag as "true" or "false".
            putParam("isQueryAreaData", queryAreaData.toString())
        }
    }
}
