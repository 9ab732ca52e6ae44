/*
 * Holds an immutable snapshot of a running task's screen: map configuration, virtual walls, task
 * points and paths, robot position, power and distance, plus multi-floor selection data. It
 * extends UiState, and every field has a default, so an empty state can be built with no arguments
 * and updated through copy().
 */
package com.galvidor.common.task.run

import android.graphics.PointF
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.MultiFloorPointData
import com.galvidor.bean.Q120PathBean
import com.galvidor.bean.TaskItem
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * currentPathList is the only nullable field; the other fields fall back to empty or zero defaults
 * rather than null.
 */
data class TaskRunUiState(
    val loading: Boolean = false,
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val taskPoint: List<List<PointF>> = mutableListOf(),
    val taskPathList: List<Q120PathBean> = mutableListOf(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val taskItem: TaskItem = TaskItem(),
    val statusPower: Int = 0,
    val totalDis: Float = 0f,
    val position: Coordinate = Coordinate(),
    val lostLocation: Int = -1,
    val mapPointList: List<MapPointBean> = mutableListOf(),
    val currentDisplayItem: MultiFloorPointData = MultiFloorPointData(),
    val currentPathList: List<PointF>? = listOf(),
    val hasMultiFloor: Boolean = false,
    val multiFloorListInfo: List<MultiFloorPointData> = listOf(),
    val currentIsMachineMap: Boolean = true,
    val initBgZoomValue: Long = 0,
    val productModel: String = "",
) : UiState()
