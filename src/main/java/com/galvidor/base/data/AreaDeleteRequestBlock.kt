/*
 * Prepares an area delete request by setting the delete endpoint, then passing the map and
 * equipment ids converted to strings.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class AreaDeleteRequestBlock(private val mapId:Long,private val equipmentId:Int):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/companyAreaData/delete")
        request.putParam("mapid", mapId.toString())
        request.putParam("equipmentid", equipmentId.toString())
    }
}
