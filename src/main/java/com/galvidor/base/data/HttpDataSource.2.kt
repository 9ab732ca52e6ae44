package com.galvidor.base.data

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.bean.AreaBean
import com.galvidor.bean.FloorResp
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.Q120TaskDetail
import com.galvidor.bean.Q120TaskDetailRequest
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils

class HttpDataSource : BaseRepository() {

    suspend fun requestQ120TaskDetail (deviceSn: String): Q120TaskDetail? {
        val obj = httpRequest<Q120TaskDetailRequest> {
            PostTaskDetailCoroutine(
                body = DetailRequestBlock(
                    taskId = deviceSn
                )
            )
        }
        // Only code 10000 yields data; a null response or any other code gives null.
        return if (obj?.code == 10000) obj.data else null
    }

    /**
     * 地图设置-获取区域列表
     */
    suspend fun getAreaBeanList(
        mapId: Long,
        functionType: Int,
        mapConfig: MapConfigFile
    ): MutableList<AreaBean> {
        LogUtils.errorWithTag("HttpDataSource","getAreaBeanList")
        val obj = httpRequest<MapAreaResponse> {
            MapAreaPost(
                body = AreaBeanBlock(
                    mapId = mapId,
                    type = functionType
                )
            )
        }
        val data = obj?.data
        // Unlike the other calls, success here depends only on non-empty data, not on code 10000.
        if (data != null && data.isNotEmpty()) {
            val listAreaBeanF = obj.data!!
            // Conversion needs at least two origin values, so a short origin returns an empty list
            // even when the server sent areas.
            if (mapConfig.origin.size < 2) {
                return mutableListOf()
            }
            listAreaBeanF.forEach { areaBeanF ->
                areaBeanF.contour.forEach { c ->
                    val screenF = ConvertUtils.worldToPixel(
                        mapConfig,
                        c[0].toFloat(),
                        c[1].toFloat()
                    )
                    // Screen points are appended, so existing contourScreen entries on the same
                    // bean are kept.
                    areaBeanF.contourScreen.add(screenF)
                }
                areaBeanF.centerScreen = ConvertUtils.worldToPixel(
                    mapConfig,
                    areaBeanF.center[0].toFloat(),
                    areaBeanF.center[1].toFloat()
                )
            }
            return listAreaBeanF.toMutableList()
        } else {
            return mutableListOf()
        }
    }

    suspend fun requestFloorList(taskId: String): List<String>? {
        val deviceList = httpRequest<FloorResp> {
            FloorRespPost(body = ElevatorFloorRequest(taskId = taskId))
        }
        // An empty floor list is reported as null, the same as a failed request.
        return if (deviceList?.code == 10000 && !deviceList.data.isNullOrEmpty()) {
            deviceList.data
        } else {
            null
        }
    }

    /**
     * 地图设置-删除分区
     */
    suspend fun deleteAreaData(mapId: Long, id: Int): Boolean {
        LogUtils.errorWithTag("HttpDataSource","deleteAreaData")
        val obj = httpRequest<CommonEmptyResponse> {
            CommonEmptyPost(
                body = AreaDeleteBlock(mapId = mapId, id = id.toLong())
            )
        }
        // A null response counts as failure.
        return obj?.code == 10000
    }

}
