/*
 * Asks the server to link one station to a set of adjacent stations, one way or both ways, and
 * shows a loading flag while the call runs. Loading is cleared before the response is checked, so
 * a failed call also ends loading. When the code is 10000, the map's point list is fetched again
 * and each point's world coordinates are turned into screen pixels. Reference points are then
 * dropped, and the selected station pair is cleared.
 */
package com.galvidor.c103.map

import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.bean.Coordinate
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestMapPoint
import com.galvidor.utils.ConvertUtils
import kotlinx.coroutines.flow.update

/**
 * 添加相邻站点到服务器
 * @param firstId 第一个点id
 * @param nearByIds 相邻点 id
 * @param isTwoWay 是否是双向
 * */
internal suspend fun C103AddMapStationViewModel.addNearByToServer(
    firstId: String?,
    nearByIds: String?,
    isTwoWay: Boolean
) {
    // With a null id nothing is sent and the UI state stays as it is, because this returns before
    // loading is set.
    if (firstId == null || nearByIds == null)
        return
    //开始
    uiState.update {
        it.copy(loading = true)
    }
    val response =
        httpPost<CommonEmptyResponse>(withUserInfo = true, showError = true) {
            setUrl("company/hotelPoint/relate")
            putParam("id", firstId)
            putParam("adjacentPointids", nearByIds)
            //双向为 0,单向为 1
            putParam("connectType", if (isTwoWay) "0" else "1")
            putParam("mapid", mapItem.mapid.toString())
        }
    //结束
    uiState.update {
        it.copy(loading = false)
    }
    //成功更新mapPointList
    if (response?.code == 10000) {
            // The config file is read once, before the reload, and that same copy is used to
            // convert every point.
            val configFile = uiState.value.mapConfigFile
            val currentListData =
                httpPost<RequestMapPoint>(withUserInfo = true, init = GetListRequestInit(mapItem.mapid, equipment.equipmentid))
                    // A failed reload (null) keeps the list that is already shown.
                    ?.let {
                        val list = it.data
                        if (configFile == null) {
                            // With no config file the points keep their old coordinates, and
                            // reference points stay in the list, since the filter below is never
                            // reached.
                            return@let list?.toMutableList() ?: mutableListOf()
                        }
                        if (configFile.origin.size < 2) {
                            // With fewer than two origin values the reload gives an empty list, so
                            // the shown points are cleared, not kept.
                            return@let mutableListOf()
                        }
                        list?.forEach { bean ->
                            if (bean.coordinate.isBlank())
                                // Points with a blank coordinate keep their old coordinateBean but
                                // are still shown.
                                return@forEach
                            val coordinateBean = bean.convertCoordinateBean()
                            // A point needs x, y and an angle; with fewer values it is not
                            // converted.
                            if (coordinateBean.size < 3)
                                return@forEach
                            //世界像素转屏幕像素
                            val convertResult = ConvertUtils.worldToPixel(
                                configFile,
                                coordinateBean[0], coordinateBean[1]
                            )
                            // The third value is read as radians, so 1.5708 becomes about 90
                            // degrees.
                            bean.coordinateBean = Coordinate(
                                convertResult.x,
                                convertResult.y,
                                Math.toDegrees(coordinateBean[2].toDouble()).toFloat()
                            )
                        }
                        list?.filter { bean ->
                            bean.pointType != PointType.PointReference.pointType
                        }?.toMutableList() ?: mutableListOf()
                    }
        uiState.update { lastState ->
            lastState.copy(
                mapPointList = currentListData ?: lastState.mapPointList,
            )
        }
        //清空选中站点
        uiState.update {
            // This update runs only on code 10000, so after a failed link the selected pair is
            // still kept.
            it.copy(
                linePointProvider = Pair(null, null)
            )
        }
    }
}
