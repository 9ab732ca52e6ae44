/*
 * Fills an HttpRequest for the fixed-line list query with the map id given at construction.
 */
package com.galvidor.base.data

import com.galvidor.base.http.HttpRequest

class FixedLineListRequest(private val mapId: Long) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        fillRequest(p1)
    }

    fun fillRequest(httpPost: HttpRequest) {
        val url = "company/fixedLine/getList"
        httpPost.setUrl(url)
        val mapidV = mapId
        // The Long map id is always sent as a decimal string, so 42L becomes "42", with no
        // sentinel skip.
        httpPost.putParam("mapid", mapidV.toString())
    }
}
