/*
 * Builds the hotelPoint list request by setting the URL first, then adding the map and equipment
 * ids as string params.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class MapPointRequestBlock(private val mapId:Long,private val equipmentId:Int):(HttpRequest)->Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/hotelPoint/getList")
        request.putParam("mapid", mapId.toString())
        request.putParam("equipmentid", equipmentId.toString())
    }
}
