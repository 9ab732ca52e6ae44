/*
 * Holds an immutable snapshot of a clean-record detail screen, extending UiState: totals, virtual
 * walls, task points and paths, map configuration and per-floor point data.
 */
package com.galvidor.common.cleanRecord.q120

import android.graphics.PointF
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.TaskItem
import com.galvidor.bean.Total
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so CleanDetailUiStateQ120() is a usable initial state;
 * currentPathList alone is nullable and starts empty, so readers must handle both null and empty.
 */
data class CleanDetailUiStateQ120(
    val loading: Boolean = false,
    val total: Total = Total(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val taskPoint: List<List<PointF>> = mutableListOf(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val taskPathList: List<Q120PathBean> = mutableListOf(),
    val currentDisplayItem: MultiFloorPointData = MultiFloorPointData(),
    val currentPathList: List<PointF>? = emptyList(),
    val hasMultiFloor: Boolean = false,
    val multiFloorListInfo: List<MultiFloorPointData> = emptyList(),
    val taskItem: TaskItem = TaskItem(),
    val initBgZoomValue: Long = 0,
    val productModel:String = "",
) : UiState()
