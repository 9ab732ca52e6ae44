/*
 * Holds the map and task-run data a screen needs: map layers, task point groups and path,
 * position, power, distance and a loading flag. As an immutable data class, each update is a new
 * copy.
 */
package com.galvidor.common.task.run2

import android.graphics.PointF
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.RampBean
import com.galvidor.bean.TaskItem
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so TaskRunUiState() is an empty state with empty lists, zero counters
 * and lostLocation at -1.
 */
data class TaskRunUiState(
    val loading: Boolean = false,
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val rampInfo: RampBean = RampBean(),
    val taskPoint: List<List<PointF>> = mutableListOf(),
    val taskPathList: List<PointF> = mutableListOf(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val taskItem: TaskItem = TaskItem(),
    val statusPower: Int = 0,
    val totalDis: Float = 0f,
    val position: Coordinate = Coordinate(),
    val lostLocation: Int = -1,
    val mapPointList: List<MapPointBean> = mutableListOf(),
    val lineList: List<MapLineBean> = mutableListOf()
) : UiState()
