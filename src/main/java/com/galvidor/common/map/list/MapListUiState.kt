/*
 * Holds map list screen state; by default it is not loading, has an empty list and map id zero,
 * and floor display is off.
 */
package com.galvidor.common.map.list

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.UiState

data class MapListUiState(
    val isLoading: Boolean = false,
    val mapDataChange: MapDataChange = MapDataChange(arrayListOf()),
    val currentMapId: Long = 0,
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val displayFloor: Boolean = false,//是否显示楼层
) : UiState()
