/*
 * Renders task routes on a Compose canvas, where each inner list of points is one route and its
 * first point gets a circled, 1-based number. DrawTaskPointData resolves colors, builds a text
 * style and pre-measures the labels, then hands them to drawTaskRowsOnCanvas, which draws the
 * markers and routes in row order. The string list is matched to rows by index and decides whether
 * a route is drawn as an open outline or as a closed, filled shape. DrawA102TaskPointData
 * separately strokes one polyline through a list of nullable points.
 */
package com.galvidor.view

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

@Composable
fun DrawTaskPointData(
    modifier: Modifier = Modifier,
    taskRows: List<List<PointF>>,// 航线目标点列表
    list: List<String> = emptyList(),// 是否为固定点
    scale: Float,// 缩放比例
) {
    // Only the path stroke width uses this clamped value; the label size and marker radius below
    // use the raw scale, so at scale 1.5 the stroke stays 2 px while the radius grows to 36 px.
    val limitedScale = if (scale > 1f) 1f else scale //缩放比例不超过1
    // 航线填充色
    val fillColor = colorResource(R.color.color_fill_color)
    // 航线边框线颜色
    val pathColor = colorResource(R.color.FFFF8730)
    // 固定点航线颜色
    val green = Color.Green
    // 目标点文本字体大小
    val sp = (12 * scale).sp
    // 目标点文本字体颜色
    val textColor = colorResource(R.color.FFFF8730)
    // 目标点文本风格
    val style = TextStyle(color = textColor, fontSize = sp)
    val textMeasurer = rememberTextMeasurer()
    // Builds one label per row ("1" for index 0, "2" for index 1, and so on), measured once and
    // reused until the rows or the scale change; drawTaskRowsOnCanvas reads this list by row
    // index, so its size must match taskRows.
    val textMeasureResults = remember(taskRows, scale) {
        taskRows.indices.map { index ->
            val name = (index + 1).toString()
            textMeasurer.measure(name, style)
        }
    }

    val dotColor = Color(255, 233, 217, 255)
    //顶点颜色
    Canvas(
        modifier = modifier,
    ) {
        drawTaskRowsOnCanvas(
            taskRows, list, pathColor, limitedScale, fillColor, green, dotColor, scale, textMeasureResults, this
        )
    }
}

/**
 * strokeWidth receives the clamped scale and sets path widths, while scale stays raw and sizes the
 * start markers.
 */
private fun drawTaskRowsOnCanvas(
    taskRows: List<List<PointF>>,
    list: List<String>,
    pathColor: Color,
    strokeWidth: Float,
    fillColor: Color,
    fixedColor: Color,
    dotColor: Color,
    scale: Float,
    textMeasureResults: List<TextLayoutResult>,
    canvas: DrawScope,
) {
    taskRows.forEachIndexed { index, rows ->
        val path = Path()
        // An empty row draws nothing, and its measured label goes unused.
        if (rows.isNotEmpty()) {
            rows.forEachIndexed { pointIndex, points ->
                if (pointIndex == 0) {
                    // 起点
                    path.moveTo(points.x, points.y)
                    // 绘制目标点圆形
                    canvas.drawCircle(
                        color = dotColor, center = Offset(points.x, points.y), radius = (24f * scale)
                    )
                    // 绘制目标点边框线
                    canvas.drawCircle(
                        color = Color.White,
                        radius = (24f * scale), //目标点半径
                        center = Offset(points.x, points.y),
                        style = Stroke(2f * scale)
                    )
                    // 绘制目标点序号
                    canvas.drawText(
                        textMeasureResults[index], topLeft = Offset(
                            points.x - textMeasureResults[index].size.width / 2,
                            points.y - textMeasureResults[index].size.height / 2
                        )
                    )
                } else {
                    path.lineTo(points.x, points.y)
                }
            }
            // An index past the end of list makes the read throw, which runCatching turns into an
            // empty string, so rows without an entry are drawn as closed routes.
            val isFixed = kotlin.runCatching { list[index] }.getOrDefault("") == "fixed" // 是否为固定点
            if (!isFixed) {
                //闭合路径
                path.close()
                // The outline is stroked first and the fill is painted over it, and both come
                // after the start marker, so they draw on top of it.
                canvas.drawPath(path, pathColor, style = Stroke(width = strokeWidth * 2f))
                canvas.drawPath(path, fillColor, style = Fill)
            } else {
                // 固定点
                canvas.drawPath(path, fixedColor, style = Stroke(width = strokeWidth * 2f))
                // A fixed route gets a dot at its start with radius strokeWidth times 2 dp, for
                // example 2 dp at full scale.
                canvas.drawCircle(
                    fixedColor,
                    radius = (strokeWidth * with(canvas) { 2.dp.toPx() }),
                    center = Offset(rows.first().x, rows.first().y)
                )
            }
        }
    }
}

fun DrawScope.DrawA102TaskPointData(
    processPoint: List<PointF?>, processColor: Color, scale: Float
) {
    val scale = if (scale > 1f) 1f else scale //缩放比例不超过1
    val path = Path()
    var started = false
    processPoint.forEachIndexed { index, pointF ->
        if (pointF !== null) if (!started) {
            started = true
            path.moveTo(pointF.x, pointF.y)
        } else {
            path.lineTo(pointF.x, pointF.y)
        }
    }

    drawPath(
        path, color = processColor, style = Stroke(20f * scale)
    )
}
