package com.galvidor.bean.a102

import androidx.compose.ui.graphics.Path

/**
 * 边界数据
 */
data class BoundaryData(val path: Path,val lineColor: Int,val lineWidth: Float,val isDashed: Boolean)
