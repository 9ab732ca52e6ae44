package com.galvidor.c103.map

import com.galvidor.bean.AddNearType
import com.galvidor.bean.AddPointData
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.base.vm.UiState

/**
 *  description 添加地图站点的UI状态
 */
data class AddMapStationUiState(
    val mapPointList: List<MapPointBean> = mutableListOf(),
    val position: Coordinate? = null,
    val locationStatus: Int = -1,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapItem: MapListItem = MapListItem(),
    val addPointData: AddPointData = AddPointData(),
    val loading: Boolean = false,
    val addNearType: AddNearType = AddNearType.None,
    val isNearByAdd: Boolean = false,
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val linePointProvider: Pair<MapPointBean?, MapPointBean?> = Pair(null, null),
) : UiState() {

    // Printed under the C103 screen's state name
    override fun toString(): String =
        "C103AddMapStationUiState(mapPointList=$mapPointList, position=$position, locationStatus=$locationStatus" +
            ", mapConfigFile=$mapConfigFile, mapItem=$mapItem, addPointData=$addPointData, loading=$loading" +
            ", addNearType=$addNearType, isNearByAdd=$isNearByAdd, homeEquipmentBean=$homeEquipmentBean" +
            ", linePointProvider=$linePointProvider)"
}
