/*
 * Fills an HttpRequest for the area-data delete endpoint, adding the map id and equipment id as
 * string parameters.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.HttpRequest

/**
 *清空区域数据配置类
 */
class AreaDeleteInit(private val mapId: Long, private val equipmentId: Int) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/companyAreaData/delete")
        request.putParam("mapid", mapId.toString())
        request.putParam("equipmentid", equipmentId.toString())
    }
}
