/*
 * Points an HttpRequest at the all-area-data endpoint and adds the map id and equipment id, both
 * converted to strings, as parameters.
 */
package com.galvidor.common.preference

import com.galvidor.base.http.HttpRequest

class AreaDataRequestInit(private val mapid: Long, private val equipmentId: Int) :
    (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        httpRequest.run {
            url = "company/companyAreaData/getAllList"
            putParam("mapid", mapid.toString())
            putParam("equipmentid", equipmentId.toString())
        }
    }
}
