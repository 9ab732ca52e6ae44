/*
 * Fills an HttpRequest with the area getAllList endpoint and the map and equipment ids; as a
 * function type, an instance is passed directly as a request init.
 */
package com.galvidor.common.partArea

import com.galvidor.base.http.HttpRequest

/**
 *获取区域列表配置类
 */
class AreaListInit(private val mapId: Long, private val equipmentId: Int) : (HttpRequest) -> Unit {
    override fun invoke(request: HttpRequest) {
        request.setUrl("company/companyAreaData/getAllList")
        request.putParam("mapid", mapId.toString())
        request.putParam("equipmentid", equipmentId.toString())
    }
}
