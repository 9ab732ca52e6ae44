/*
 * Fills an HttpRequest for the fixed line list by setting its URL and sending the map id as a
 * decimal string; invoke delegates here.
 */
package com.galvidor.appoint2

import com.galvidor.base.http.HttpRequest

class FixedLineListInit(
    val mapId: Long
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        buildFixedLineListRequest(httpPost)
    }

    fun buildFixedLineListRequest(httpPost: HttpRequest) {
        httpPost.url = "company/fixedLine/getList"
        httpPost.putParam("mapid", mapId.toString())
    }
}
