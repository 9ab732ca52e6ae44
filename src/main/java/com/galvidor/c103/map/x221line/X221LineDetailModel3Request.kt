/*
 * Sets an HttpRequest to the hotelDisinfect getList URL with the map id, adding pointType only
 * when it is non-null; an instance acts as the request builder function.
 */
package com.galvidor.c103.map.x221line

import com.galvidor.base.http.HttpRequest

class X221LineDetailModel3Request(

    private val mapId: Long,
    private val pointType: Int?,

    ) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.setUrl("company/hotelDisinfect/getList")
        httpPost.putParam("mapid", mapId.toString())
        pointType?.let { httpPost.putParam("pointType", it.toString()) }
    }
}
