/*
 * Works as a (HttpRequest) -> Unit, so an instance can be passed wherever a request configurator
 * is expected; invoke sets the URL and the parameters.
 */
package com.galvidor.routes

import com.galvidor.base.http.HttpRequest

/**
 * Builds the `company/map/getList` POST.
 */
class MapListRequest(
    private val serial: String,
    private val equipmentId: Int,
    private val isQueryAreaData: Boolean
) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.applyMapListParams()
    }

    fun HttpRequest.applyMapListParams() {
        url = "company/map/getList"
        putParam("serial", serial)
        putParam("equipmentid", equipmentId.toString())
        // Sent as the text "true" or "false".
        putParam("isQueryAreaData", isQueryAreaData.toString())
    }
}
