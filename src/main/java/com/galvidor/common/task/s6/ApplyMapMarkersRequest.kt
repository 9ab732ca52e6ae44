/*
 * Function object that points an HttpRequest at the marker lookup path and sends mapId as the
 * decimal string "mapid".
 */
package com.galvidor.common.task.s6

import com.galvidor.base.http.HttpRequest

class ApplyMapMarkersRequest(
    private val mapId: Long,
) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        httpPost.apply {
            url = "company/companyMarkers/getByMapid"
            putParam("mapid", mapId.toString())
        }
    }
}
