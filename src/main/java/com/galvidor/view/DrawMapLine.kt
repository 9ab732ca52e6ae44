/*
 * Draws map routes on a Compose Canvas as green polylines, each with a dot on its first point.
 * drawMapLine draws a single route and multiplies every point by the scale. drawMapLines draws a
 * list of routes at their raw coordinates, caps the scale at 1, and uses the scale only for dot
 * size, stroke width and label placement. Each route's name label is measured in advance and drawn
 * centred just below its first point.
 */
package com.galvidor.view

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MyPointF
import com.galvidor.utils.LogUtils
import kotlin.jvm.internal.Ref

@Composable
fun drawMapLine(
    modifier: Modifier = Modifier,
    mapLineBean: MapLineBean,
    scale: Float = 1f
) {
    // drawMapLineCanvas reads the first point to place the dot, so an empty route skips the Canvas
    // entirely.
    if (mapLineBean.pointDataList.isNotEmpty()) {
        Canvas(modifier = modifier) {
            drawMapLineCanvas(mapLineBean, scale, this)
        }
    }

}

@Composable
fun drawMapLines(
    modifier: Modifier = Modifier,
    mapLineList: List<MapLineBean>,
    scale: Float
) {
    // Caps the scale at 1. For example, 2 becomes 1 and 0.5 stays 0.5, which gives labels of 8 ×
    // 0.5 = 4sp.
    val newScale = if (scale >= 1F) {
        1F
    } else {
        scale
    }
    // This holder is not remembered, so a new one is made on every recomposition; the drawing code
    // overwrites it for each route.
    val centerPoint = Ref.ObjectRef<MyPointF>()
    val lineColor = Color.Green
    val textStyle = TextStyle(
        color = lineColor,
        fontSize = (8 * newScale).sp
    )
    val textMeasurer = rememberTextMeasurer()
    // This is re-measured only when mapLineList or the capped scale changes, and the results line
    // up by index with mapLineList.
    val textMeasureResults = remember(mapLineList, newScale) {
        mapLineList.map {
            textMeasurer.measure(it.lineName, textStyle)
        }
    }
    Canvas(modifier = modifier) {
        drawMapLinesCanvas(mapLineList, lineColor, newScale, centerPoint,textMeasureResults, this)
    }
}

/**
 * Coordinates are multiplied by scale here, for example (40, 10) at scale 0.5 is drawn at (20, 5),
 * while the stroke stays 1px. The caller must supply at least one point.
 */
fun drawMapLineCanvas(mapLineBean: MapLineBean, scale: Float, drawScope: DrawScope) {
    val pathPaint = Path().apply {
        mapLineBean.pointDataList.forEachIndexed { index, it ->
            if (index == 0) {
                this.moveTo(it.x.times(scale),it.y.times(scale))
            } else {
                this.lineTo(it.x.times(scale),it.y.times(scale))
            }
        }
    }
    drawScope.run {
        drawPath(pathPaint, Color.Green, style = Stroke(1f))
        // The dot radius is 2dp converted to pixels, multiplied by scale, and the dot is centred
        // on the scaled first point.
        drawScope.drawCircle(
            color = Color.Green,
            radius = 2.dp.toPx() * scale,
            center = Offset(
                mapLineBean.pointDataList[0].x.times(scale),
                mapLineBean.pointDataList[0].y.times(scale)
            )
        )
    }

}
fun drawMapLinesCanvas(
    mapLineList: List<MapLineBean>,
    lineColor: Color,
    scale: Float,
    centerPoint: Ref.ObjectRef<MyPointF>,
    textMeasureResults: List<TextLayoutResult>,
    drawScope: DrawScope
) {
    // Unlike drawMapLineCanvas, points are drawn unscaled; scale only changes the dot radius, the
    // stroke width and the label gap.
    drawScope.run {
        mapLineList.forEachIndexed { mapLineIndex, mapLineBean ->
            if (mapLineBean.pointDataList.isNotEmpty()) {
                val path = Path().apply {
                    mapLineBean.pointDataList.forEachIndexed { index, it ->
                        if (index == 0) {
                            this.moveTo(it.x,it.y)
                        } else {
                            this.lineTo(it.x,it.y)
                        }
                    }
                }
                drawCircle(
                    color = lineColor,
                    radius = 2.dp.toPx() * scale,
                    center = Offset(
                        mapLineBean.pointDataList[0].x,
                        mapLineBean.pointDataList[0].y
                    )
                )
                drawScope.drawPath(path, lineColor, style = Stroke(1.dp.toPx() * scale))
                // An exception while placing or drawing a label is logged, and the remaining
                // routes still draw.
                try {
                    centerPoint.element = mapLineBean.pointDataList[0]
                    // The label is centred under the first point, for example width 40 at (100,
                    // 50) with scale 0.5 gives topLeft (80, 52.5).
                    drawText(
                        textLayoutResult = textMeasureResults[mapLineIndex],
                        topLeft = Offset(
                            centerPoint.element!!.x-textMeasureResults[mapLineIndex].size.width/2,
                            centerPoint.element!!.y+5* scale
                        )
                    )
                }catch (e:Exception){
                    LogUtils.errorAtCaller(e.toString())
                }

            }
        }
    }
}
