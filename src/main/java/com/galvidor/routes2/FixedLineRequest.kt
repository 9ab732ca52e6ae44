/*
 * Fills in an HttpRequest for the fixed line list, setting its relative URL and sending the map id
 * as a string parameter.
 */
package com.galvidor.routes2

import com.galvidor.base.http.HttpRequest

class FixedLineRequest(private val mapId: Long) : (HttpRequest) -> Unit {

    override fun invoke(httpPost: HttpRequest) {
        configureFixedLineList(httpPost)
    }

    private fun configureFixedLineList(httpPost: HttpRequest) {
        httpPost.setUrl("company/fixedLine/getList")
        httpPost.putParam("mapid", mapId.toString())
    }
}
