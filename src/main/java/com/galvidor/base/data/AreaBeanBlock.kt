/*
 * Takes the same map and equipment ids as the all-list block but targets the getList area endpoint
 * instead.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class AreaBeanBlock(private val mapId:Long,private val equipmentId: Int):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/companyAreaData/getList")
        request.putParam("mapid",mapId.toString())
        request.putParam("equipmentid",equipmentId.toString())
    }
}
