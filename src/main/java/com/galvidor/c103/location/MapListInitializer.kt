/*
 * Fills in a request for the map list with the serial, equipment id and area-data flag, and sends
 * all three every time.
 */
package com.galvidor.c103.location

import com.galvidor.base.http.HttpRequest

/**
 * 用于 company/map/getList 的初始化器。
 */
internal class MapListInitializer(
    private val serial: String,
    private val equipmentId: Int,
    private val isQueryAreaData: Boolean
) : (HttpRequest) -> Unit {
    override fun invoke(httpPost: HttpRequest) {
        httpPost.url = "company/map/getList"
        httpPost.putParam("serial", serial)
        httpPost.putParam("equipmentid", equipmentId.toString())
        // The flag is sent as the text "true" or "false".
        httpPost.putParam("isQueryAreaData", isQueryAreaData.toString())
    }
}
