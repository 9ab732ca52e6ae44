/*
 * Immutable state for the line-edit popup: timestamp, visibility, screen position, and the map
 * line being edited.
 */
package com.galvidor.fixedline

import androidx.compose.ui.geometry.Offset
import com.galvidor.bean.MapLineBean

data class EditLineData(
    val time: Long = 0,
    val showPopWindow: Boolean = false,//是否显示编辑线路弹窗
    val screenOffset: Offset? = Offset.Zero,//编辑线路弹窗相对于屏幕左上角的位置
    val mapLineItem: MapLineBean = MapLineBean(),
)
