/*
 * Renders freehand strokes as polylines in Jetpack Compose, with each list of points joined in
 * order by straight segments and stroked at twice the given width. The two plain functions build
 * one Path per point list and draw it into a DrawScope the caller supplies. The two composables
 * wrap those functions in a Canvas, one for the stroke in progress in a resource color and one for
 * finished strokes in black.
 */
package com.galvidor.view

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import com.galvidor.base.R

// 绘制已保存的路径列表
fun drawSavedPathsOnCanvas(
    savedPathData: List<List<Offset>>,
    width: Float,
    color: Color,
    drawScope: DrawScope
) {
    // Each inner list gets its own Path, so separate strokes are never joined to each other.
    savedPathData.forEach { pathPoints ->
        val path = Path()
        // The first point starts the path and each later point adds a segment, so an empty list
        // draws nothing and a single point draws no visible segment.
        pathPoints.forEachIndexed { index, point ->
            if (index == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
            }
        }

        // The stroke is double the width passed in, so a width of 1.5 draws a 3-pixel line.
        drawScope.drawPath(path = path, color = color, style = Stroke(width = 2f * width))
    }
}

// 绘制当前路径
fun drawCurrentPathOnCanvas(
    currentPathData: List<Offset>,
    width: Float,
    color: Color,
    drawScope: DrawScope
) {
    val path = Path()
    currentPathData.forEachIndexed { index, point ->
        if (index == 0) {
            path.moveTo(point.x, point.y)
        } else {
            path.lineTo(point.x, point.y)
        }
    }

    drawScope.drawPath(path = path, color = color, style = Stroke(width = 2f * width))
}


/**
 * The color is read before the Canvas because colorResource can only be called during composition.
 */
@Composable
fun currentPathCanvas(
    modifier: Modifier = Modifier,
    width: Float = 1f,
    currentPathData: List<Offset>
) {
    // 获取颜色
    val currentColor = colorResource(id = R.color.FFFF8730)

    // Draw the current path in an Canvas
    Canvas(modifier = modifier) {
        drawCurrentPathOnCanvas(
            currentPathData = currentPathData,
            width = width,
            color = currentColor,
            this
        )
    }
}

// 绘制保存路径
@Composable
fun savedPathsCanvas(
    modifier: Modifier = Modifier,
    width: Float,
    savedPathData: List<List<Offset>>
) {
    // 获取颜色
    val savedColor = Color.Black

    // Draw the saved paths in a separate canvas
    Canvas(modifier = modifier) {
        drawSavedPathsOnCanvas(
            savedPathData = savedPathData,
            width = width,
            color = savedColor,
            drawScope = this
        )
    }
}
