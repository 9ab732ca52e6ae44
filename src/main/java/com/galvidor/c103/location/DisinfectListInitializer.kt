/*
 * Fills in a request for the disinfect list and always sends the map id.
 */
package com.galvidor.c103.location

import com.galvidor.base.http.HttpRequest

/**
 * 用于 company/hotelDisinfect/getList
 */
internal class DisinfectListInitializer(
    private val mapId: Long,
    private val pointType: Int?
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.url = "company/hotelDisinfect/getList"
        httpPost.putParam("mapid", mapId.toString())
        // A null pointType leaves this parameter out of the request.
        pointType?.let { httpPost.putParam("pointType", it.toString()) }
    }
}
