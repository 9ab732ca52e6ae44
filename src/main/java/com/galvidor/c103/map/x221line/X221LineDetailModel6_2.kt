package com.galvidor.c103.map.x221line

import com.galvidor.base.http.HttpRequest

class X221LineDetailModel6_2(
    val mapId: Long,
    val pointType: Int?
) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        configureRequest(p1)
    }

    fun configureRequest(httpPost: HttpRequest) {
        httpPost.url = "company/hotelDisinfect/getList"
        httpPost.putParam("mapid", mapId.toString())
        // pointType is left out when null, so the request then carries only mapid.
        pointType?.let { httpPost.putParam("pointType", it.toString()) }
    }
}
