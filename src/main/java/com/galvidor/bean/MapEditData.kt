package com.galvidor.bean

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset

/**
 * 多边形
 *
 * @property pathPoint 路径点
 */
@Immutable
data class MapEditData(
    val pathPoint: List<Offset> = emptyList()
)
