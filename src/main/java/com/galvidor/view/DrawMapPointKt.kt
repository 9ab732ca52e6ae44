/*
 * Draws map points onto a Compose Canvas as icons with name labels beneath them. The two
 * composables resolve each point's type through ConvertUtils.findPointType into a label and an
 * icon resource, measure the labels and load the bitmaps. They then pass these lists to DrawScope
 * helpers that centre the icon on the point's coordinate and centre the label under it. Every
 * helper indexes bitmapList and textMeasureResults by the point's position, so both lists must
 * follow the point list's order and be at least as long. drawA102Points instead uses one shared
 * 12x16 image and may add a rotated outline marker for the point's direction.
 */
package com.galvidor.view

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.X221PointBean
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.utils.ConvertUtils

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin


/**
 * 绘制坐标点画布
 */
private fun drawX221Canvas(
    mapPointList: List<X221PointBean>,
    bitmapList: List<ImageBitmap>,
    iconSize: IntSize,
    textMeasureResults: List<TextLayoutResult>,
    scope: DrawScope
) {
    //增加建图点
    drawX221Point(scope, mapPointList, bitmapList, iconSize, textMeasureResults)
}

/**
 * Shifts the pivot by a unit vector along angle, which moves it by at most 1 px. It then rotates
 * the canvas about that pivot and draws a white outlined rectangle of 28x40 times scale. For
 * example, with scale 1, centre (100,100) and angle 0, the pivot is (101,100) and the rectangle's
 * top-left is (87,70).
 */
private fun drawDirectionMarker(
    scope: DrawScope,
    center: Offset,
    angle: Float,
    scale: Float
) {
    val radians = Math.toRadians(angle.toDouble())
    val offsetX = center.x + cos(radians).toFloat()
    val offsetY = center.y + sin(radians).toFloat()
    val centerOffset = Offset(offsetX, offsetY)
    scope.drawContext.let { ctx ->
        val previousSize = ctx.size
        ctx.canvas.save()
        // The rotation applies only to draws made before the restore below.
        ctx.transform.rotate(angle, centerOffset)
        scope.drawRect(
            Color.White,
            topLeft = Offset(
                centerOffset.x - ICON_OFFSET_X * scale,
                centerOffset.y - ICON_OFFSET_Y * scale
            ),
            size = Size(28f * scale,40f * scale),
            style = Stroke(STROKE_WIDTH * scale)
        )
        // Restoring the canvas drops the rotation so later icons and labels are drawn upright.
        ctx.canvas.restore()
        ctx.size = previousSize
    }
}

/**
 * When isRoom is true, points whose type is PointRoom are drawn rotated about their own
 * coordinate. All other points are drawn upright. Every point, rotated or not, gets an unrotated
 * label.
 */
private fun drawMapPoints(
    mapPointList: List<MapPointBean>,
    isRoom : Boolean,
    bitmapList: List<ImageBitmap>,
    iconSize: IntSize,
    textMeasureResults: List<TextLayoutResult>,
    scope: DrawScope
) {
    mapPointList.forEachIndexed { index, pointBean ->
        if (pointBean.pointType == PointType.PointRoom.pointType && isRoom) {
            // rotate takes degrees, so z is used as degrees here with its sign inverted.
            val angle = - pointBean.coordinateBean.z
            val pivot = Offset(pointBean.coordinateBean.x, pointBean.coordinateBean.y)
            scope.drawContext.let { ctx ->
                val previousSize = ctx.size
                ctx.canvas.save()
                ctx.transform.rotate(angle, pivot)
                scope.drawImage(
                    bitmapList[index],
                    dstOffset = IntOffset(
                        (pointBean.coordinateBean.x - (iconSize.width / 2)).toInt(),
                        (pointBean.coordinateBean.y - (iconSize.height / 2)).toInt()
                    ),
                    dstSize = iconSize
                )
                ctx.canvas.restore()
                ctx.size = previousSize
            }
        } else {
            //建图点
            scope.drawImage(
                bitmapList[index],
                dstOffset = IntOffset(
                    (pointBean.coordinateBean.x - (iconSize.width / 2)).toInt(),
                    (pointBean.coordinateBean.y - (iconSize.height / 2)).toInt()
                ),
                dstSize = iconSize
            )
        }
        // The label's left edge is the coordinate minus half the label width, using integer
        // division and truncated to a whole pixel. Its top sits at the icon's bottom edge. For
        // example, x=50 and width 21 give 50-10=40.
        scope.drawText(
            textMeasureResults[index],
            topLeft = Offset(
                (pointBean.coordinateBean.x - (textMeasureResults[index].size.width / 2)).toInt()
                    .toFloat(),
                pointBean.coordinateBean.y + (iconSize.height / 2)
            )
        )
    }
}

/**
 * 绘制点名和图标
 */
@Composable
fun DrawMapPoints(
    modifier: Modifier = Modifier,
    mapPointList : List<MapPointBean>,
    scale: Float,
    isRoom: Boolean = false
) {
    //点名画笔
    val textPaint = TextStyle(
        color = colorResource(R.color.FF333333),
        fontSize = if (isRoom) (2 * scale).sp else (4 * scale).sp
    )
    // The icon size is 7 dp for room points and DP_BASE dp otherwise, converted to px and
    // multiplied by scale. It is clamped to at least 1 px. For example, at density 2 and scale 1.5
    // a non-room icon is 10 dp → 20 px → 30, giving 30x30.
    val density = LocalDensity.current
    //图标size
    val iconSize =
        with(density) {  max(((if (isRoom) 7.dp else DP_BASE.dp).toPx() * scale).toInt(), 1) }.let {
            IntSize(it, it)
        }

    val textMeasurer = rememberTextMeasurer()
    // Re-measured only when mapPointList, isRoom or scale changes.
    val textMeasureResults = remember(mapPointList, isRoom, scale) {
        mapPointList.map { textMeasurer.measure(ConvertUtils.findPointType(it.pointType, isRoom).pointName, textPaint) }
    }
    // One bitmap is loaded per point in list order, so index i matches mapPointList[i].
    val imageBitmaps = mapPointList.map {
        ImageBitmap.imageResource(ConvertUtils.findPointType(it.pointType, isRoom).iconRes)
    }
    Canvas(modifier){
        drawMapPoints(mapPointList, isRoom, imageBitmaps, iconSize, textMeasureResults,this)
    }
}

/**
 * Same pipeline as DrawMapPoints with isRoom fixed to false: 4*scale sp labels, DP_BASE icons and
 * no rotation.
 */
@Composable
fun DrawX221Points(
    modifier: Modifier = Modifier,
    mapPointList : List<X221PointBean>,
    scale: Float
) {
    val textPaint = TextStyle(
        color = colorResource(R.color.FF333333),
        fontSize = (4 * scale).sp
    )
    val density = LocalDensity.current
    //图标size
    val iconSize =
        with(density) { max((DP_BASE.dp.toPx() * scale).toInt(), 1) }.let {
            IntSize(it, it)
        }
    val textMeasurer = rememberTextMeasurer()
    // textPaint depends only on scale here, so keying on mapPointList and scale covers every input
    // to the measurement.
    val textMeasureResults = remember(mapPointList, scale) {
        mapPointList.map { textMeasurer.measure(ConvertUtils.findPointType(it.pointType, false).pointName, textPaint) }
    }
    val imageBitmaps = mapPointList.map {
        ImageBitmap.imageResource(ConvertUtils.findPointType(it.pointType, false).iconRes)
    }
    Canvas(modifier) {
        drawX221Canvas(mapPointList, imageBitmaps, iconSize, textMeasureResults, this)
    }
}

/**
 * Draws each point's icon centred on its coordinate with the label centred under the icon. This is
 * the same layout as the upright branch of drawMapPoints.
 */
fun drawX221Point(
    scope: DrawScope,
    displayPoint: List<X221PointBean>,
    bitmapList: List<ImageBitmap>,
    iconSize: IntSize,
    textMeasureResults: List<TextLayoutResult>
) {
    displayPoint.forEachIndexed { index, x221PointBean ->
        scope.drawImage(
            bitmapList[index],
            dstOffset = IntOffset(
                (x221PointBean.coordinateBean.x - (iconSize.width / 2)).toInt(),
                (x221PointBean.coordinateBean.y - (iconSize.height / 2)).toInt()
            ),
            dstSize = iconSize
        )
        scope.drawText(
            textMeasureResults[index],
            topLeft = Offset(
                (x221PointBean.coordinateBean.x - (textMeasureResults[index].size.width / 2)).toInt()
                    .toFloat(),
                x221PointBean.coordinateBean.y + (iconSize.height / 2)
            )
        )
    }
}

/**
 * 绘制底盘点位
 * @param scope DrawScope
 * @param displayPoint List<A102PointBean>
 * @param image ImageBitmap
 * @param textMeasureResults List<TextLayoutResult>
 */
fun drawA102Points(
    scope: DrawScope,
    displayPoint: List<A102PointBean>,
    image: ImageBitmap,
    textMeasureResults: List<TextLayoutResult>,
    scale: Float
) {
    // Points with siteType "0" are skipped. A null localScreen skips the point entirely, while a
    // null direction only skips the marker. The marker is drawn first, so the icon paints over it.
    displayPoint.forEachIndexed { index, pointBean ->
        if (pointBean.siteType != "0"){
            pointBean.localScreen?.let { offset ->
                pointBean.direction?.let { deg ->
                    if (pointBean.siteType == "2") {
                        // direction is negated and converted from radians to degrees, so 1.5708
                        // gives about -90. Scale is raised to at least 1 so the marker never
                        // shrinks below its base size.
                        drawDirectionMarker(
                            scope,
                            Offset(offset.x, offset.y),
                            Math.toDegrees(-deg.toDouble()).toFloat(),
                            scale.coerceAtLeast(1f)
                        )
                    }
                }
                //底盘点位
                scope.drawImage(
                    image,
                    dstOffset = IntOffset((offset.x - 6).toInt(), (offset.y - 8).toInt()),
                    dstSize = IntSize(12, 16)
                )
                //绘制点名
                scope.drawText(
                    textMeasureResults[index],
                    topLeft = Offset(
                        (offset.x - (textMeasureResults[index].size.width / 2)).toInt().toFloat(),
                        offset.y + 7
                    )
                )
            }
        }
    }
}

/**
 * Base icon edge length in dp before scaling, used for non-room points.
 */
const val DP_BASE = 10f

/**
 * Outline width of the direction marker before multiplying by scale.
 */
const val STROKE_WIDTH = 2f

/**
 * Distance from the marker pivot up to the rectangle's top. Of the 40 px height, 30 lie above the
 * pivot and 10 below.
 */
const val ICON_OFFSET_Y = 30f

/**
 * Half of the marker's 28 px width, which centres the rectangle horizontally on the pivot.
 */
const val ICON_OFFSET_X = 14f
