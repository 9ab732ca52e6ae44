/*
 * Fills an HttpRequest to list area data for one map id and one equipment id.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.HttpRequest

internal class AreaDataListRequest(private val mapId: Long, private val equipmentId: Int) :
    (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.setUrl("company/companyAreaData/getList")
        // Both ids are sent as decimal strings.
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
