/*
 * Bundles a Compose Path with its point offsets, canvas size, line width, scale, nested float
 * point lists and map or part-area edit modes; defaults give an empty path at scale 1.
 */
package com.galvidor.bean

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.IntSize

data class PathData(
    val pathPoint:List<Offset> = emptyList(),
    val path: Path = Path(),
    val canvasSize: IntSize = IntSize.Zero,

    val mapEditType: MapEditType = MapEditType.None,

    val lineWidth: Float = 1f,

    val partAreaEditType: PartAreaEditType = PartAreaEditType.None,

    val pointDetail: List<List<Float>> = emptyList(),

    val scale: Float = 1f,
)
