/*
 * Fills an HttpRequest for the company area list by setting its URL and the map and equipment ids;
 * because the class is a function type, calling the instance does this.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest

class CompanyAreaListInit(
    val mapId: Long,
    val equipmentId: Int
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildCompanyAreaListRequest(httpPost)
    }

    fun buildCompanyAreaListRequest(httpPost: HttpRequest) {
        httpPost.url = "company/companyAreaData/getList"
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
