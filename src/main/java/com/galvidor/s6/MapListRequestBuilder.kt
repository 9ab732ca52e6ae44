/*
 * Fills an HttpRequest for the map list endpoint with the machine serial, equipment id and
 * area-data flag. Invoking the instance runs the same builder, so it works as a request
 * initializer.
 */
package com.galvidor.s6

import com.galvidor.base.http.HttpRequest

/**
 * des：地图ID信息
 *
 * @param isQueryAreaData 是否查询区域数据
 */
class MapListRequestBuilder(private val serial: String, private val equipmentId: Int, private val isQueryAreaData: Boolean) : (HttpRequest) -> Unit {

    override fun invoke(httpRequest: HttpRequest) {
        buildMapListRequest(httpRequest)
    }

    fun buildMapListRequest(httpRequest: HttpRequest) {
        httpRequest.url = "company/map/getList"
        httpRequest.putParam("serial", serial)
        httpRequest.putParam("equipmentid", equipmentId.toString())
        // The flag is sent as the text "true" or "false".
        httpRequest.putParam("isQueryAreaData", isQueryAreaData.toString())
    }

}
