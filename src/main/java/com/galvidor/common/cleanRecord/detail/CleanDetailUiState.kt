/*
 * Immutable state for a detail view, built from task, map, wall and ramp data; every field has a
 * default, so an empty instance exists before anything loads, and changes come from copy.
 */
package com.galvidor.common.cleanRecord.detail

import android.graphics.PointF

import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.RampBean
import com.galvidor.bean.TaskItem
import com.galvidor.bean.Total
import com.galvidor.bean.VirtualWallBean

import com.galvidor.base.vm.UiState

/**
 * taskPoint holds points grouped into separate lists, while taskPathList holds one flat sequence
 * of points.
 */
data class CleanDetailUiState(
    val loading: Boolean = false,
    val result: List<TaskItem> = ArrayList(),
    val total: Total = Total(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val rampInfo: RampBean = RampBean(),
    val taskPoint: List<List<PointF>> = ArrayList(),
    val taskPathList: List<PointF> = ArrayList(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val taskItem: TaskItem = TaskItem()
):UiState()
