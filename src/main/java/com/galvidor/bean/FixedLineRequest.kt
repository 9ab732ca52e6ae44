/*
 * When invoked, sets the fixed-line list path on the given HttpRequest and adds mapId as its
 * decimal string under the lowercase key mapid.
 */
package com.galvidor.bean

import com.galvidor.base.http.HttpRequest

class FixedLineRequest(
    val mapId: Long
) : (HttpRequest) -> Unit {
    override fun invoke(httpRequest: HttpRequest) {
        configureFixedLineRequest(httpRequest)
    }

    private fun configureFixedLineRequest(httpRequest: HttpRequest) {
        httpRequest.setUrl("company/fixedLine/getList")
        httpRequest.putParam("mapid", mapId.toString())
    }
}
