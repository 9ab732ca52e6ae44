/*
 * Immutable UI state for the station screen: loading flag, points, map render data, map
 * configuration, selected map item, add-point data and current position.
 */
package com.galvidor.station

import com.galvidor.bean.AddPointData
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.MapRenderData

import com.galvidor.base.vm.UiState

/**
 * By default the screen is not loading, has no points and no position, and lostLocation is -1.
 */
data class StationUiState(
    val isLoading: Boolean = false,               // 全局加载状态
    val pointList: List<A102PointBean> = emptyList(),
    val osmDataState: MapRenderData? = null,
    val mapConfigFileState: MapConfigFile = MapConfigFile(),
    val mapItemState: MapListItem = MapListItem(),
    val addPointDataState: AddPointData = AddPointData(),
    val position: Coordinate? = null,
    val lostLocation: Int = -1
) : UiState()
