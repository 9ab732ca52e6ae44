/*
 * Points an HttpRequest at the getAllList area endpoint and adds the map id and equipment id as
 * decimal string params.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class AreaAllListRequestBlock(private val mapId:Long,private val equipmentId:Int):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/companyAreaData/getAllList")
        request.putParam("mapid",mapId.toString())
        request.putParam("equipmentid",equipmentId.toString())
    }
}
