/*
 * Fills an HttpRequest to list the fixed lines of one map.
 */
package com.galvidor.s6.fixedline

import com.galvidor.base.http.HttpRequest

/**
 * 查询固定路线
 */
internal class FixedLineListRequest(private val mapId: Long) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.setUrl("company/fixedLine/getList")
        // The map id is sent as its decimal string.
        httpPost.putParam("mapid", mapId.toString())
    }
}
