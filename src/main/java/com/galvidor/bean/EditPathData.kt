/*
 * Holds one drawn path with its edit type, stroke width and color; defaults give black at width 1.
 */
package com.galvidor.bean

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path

data class EditPathData(
    val path: Path = Path(),
    val mapEditType: MapEditType = MapEditType.None,
    val lineWidth: Float = 1f,
    val color: Color = Color.Black
)
