/*
 * Configures an HttpRequest for the company area list, adding mapId and equipmentId as decimal
 * strings; as a (HttpRequest) -> Unit it can serve as an HttpRequest.() -> Unit init block.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpRequest

class CompanyAreaRequest(
    val mapId: Long,
    val equipmentId: Int,
) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        configureCompanyAreaRequest(httpRequest)
    }

    private fun configureCompanyAreaRequest(httpRequest: HttpRequest) {
        httpRequest.setUrl("company/companyAreaData/getList")
        httpRequest.putParam("mapid", mapId.toString())
        httpRequest.putParam("equipmentid", equipmentId.toString())
    }
}
