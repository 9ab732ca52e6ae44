/*
 * Immutable screen state for a task record detail view, combining task history, its points,
 * optional map render data, map configuration, a loading flag and two pose lists.
 */
package com.galvidor.a102.taskRecord

import android.graphics.PointF

import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.A102TaskHistory
import com.galvidor.bean.a102.MapRenderData

import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so the no-argument constructor gives an empty, non-loading state;
 * since all properties are val, changes go through copy, and both pose lists and their entries may
 * be null.
 */
data class A102TaskRecordDetailUiState(
    val taskDetail: A102TaskHistory = A102TaskHistory(),
    val pointList: List<A102PointBean> = emptyList(),
    val osmData: MapRenderData? = null,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val isLoading: Boolean = false,
    val backPoses: List<PointF?>? = null,
    val forePoses: List<PointF?>? = null
) : UiState()
