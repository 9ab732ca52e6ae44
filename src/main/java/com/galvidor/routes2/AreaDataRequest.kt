/*
 * Fills in an HttpRequest for the area data list: invoking it sets the relative URL and sends the
 * map id and equipment id as decimal string parameters.
 */
package com.galvidor.routes2

import com.galvidor.base.http.HttpRequest

class AreaDataRequest(private val mapId: Long, private val equipmentId: Int) :
    (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        configureAreaDataList(httpPost)
    }

    private fun configureAreaDataList(httpPost: HttpRequest) {
        httpPost.setUrl("company/companyAreaData/getList")
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
