/*
 * Another map point list configurator; invoke only delegates to configureRequest, so calling
 * either one fills the request the same way.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.HttpRequest

class MapPointListRequestC( private val mapId:Long, private val equipmentId:Int) :
    (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {

        configureRequest(httpRequest)
    }

    /**
     * 地图分点列表
     */
    fun configureRequest(httpPost: HttpRequest) {
        httpPost.setUrl("company/hotelPoint/getList")
        // toString keeps the sign, so a mapId of -3 is sent as "-3".
        httpPost.putParam("mapid", mapId.toString())
        httpPost.putParam("equipmentid", equipmentId.toString())
    }
}
