/*
 * Draws device trails and device icons on Compose canvases. Each trail joins PointF lists into one
 * Path and strokes it red at width 0.5. The icon bitmap is chosen by model and by whether status
 * equals 1, sized from the model's base size times scale, and rotated by the negated z about the
 * device's x,y. drawEquipTrail and drawEquipPosition also keep a remembered state list of live
 * positions, appended while drawing, which extends the trail past the given list. drawTrail draws
 * only the given list, with the icon placed at its last point.
 */
package com.galvidor.view

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.galvidor.base.R
import com.galvidor.bean.Coordinate
import kotlin.jvm.internal.Ref

/**
 * 绘制设备轨迹
 *
 * @param scale 比例尺
 * @param list 轨迹点
 * @param productionModel 设备型号
 */
@Composable
fun drawTrail(
    modifier: Modifier = Modifier,
    scale: Float,
    list: List<PointF> = emptyList(),
    productionModel: String = "S6",
) {
    val color = Color.Red
    // Model size is multiplied by scale once here, for example S6 (34 by 24) at scale 2 gives 68
    // by 48.
    val size = getModelSize(productionModel) * scale
    // Passing false always selects the located icon variant for the trail view.
    val painter = ImageBitmap.imageResource(getEquipIconRes(productionModel, false))
    // The holder is created anew on each recomposition, so it only carries the last point within a
    // single draw.
    val lastPosition = Ref.ObjectRef<PointF>()

    Box(modifier, contentAlignment = Alignment.TopStart) {
        Canvas(
            modifier = Modifier.matchParentSize()
        ) {
            drawLastPositionPath(list, lastPosition, painter, size, color)
        }
    }
}

/**
 * 绘制设备信息
 *
 * @param position 位置
 * @param scale 比例尺
 * @param status 设备状态
 * @param list 轨迹点
 * @param productionModel 设备型号
 * @param showCurrent 是否显示当前位置
 */
@Composable
fun drawEquipTrail(
    modifier: Modifier = Modifier,
    position: Coordinate,
    scale: Float,
    status: Int,
    showCurrent: Boolean = false,
    list: List<PointF> = emptyList(),
    productionModel: String = "S6",
) {
    // A negative status draws nothing at all, neither the trail nor the icon.
    if (status < 0) {
        // 设备状态信息异常
        return
    }

    val color = Color.Red
    // Any status other than 1 selects the location-fail icon.
    val painter = ImageBitmap.imageResource(getEquipIconRes(productionModel, status != 1))
    // The live list is rebuilt, seeded with the position at that moment, whenever showCurrent
    // changes.
    val nowList = remember(showCurrent) { mutableStateListOf(PointF(position.x, position.y)) }
    // A new PointF is made whenever position changes, and it is what the live list compares
    // against.
    val currentPosition = remember(position) { mutableStateOf(PointF(position.x, position.y)) }

    Canvas(
        modifier = modifier
    ) {
        if (showCurrent) {
            if (!position.isLostLocation()) {
                // PointF equality compares x and y, so a repeat of the last point is skipped; on
                // the first draw the seed point equals it and nothing is added.
                if (nowList.lastOrNull() != currentPosition.value) {
                    nowList.add(currentPosition.value)
                }
            }

            val pathNow = Path()

            list.forEachIndexed { index, it ->
                if (index == 0) {
                    pathNow.moveTo(it.x, it.y)
                } else {
                    pathNow.lineTo(it.x, it.y)
                }
            }

            // With a non-empty list the live points continue from the list's last point; with an
            // empty list the first live point gets a moveTo and then a zero-length lineTo.
            nowList.forEachIndexed { index, it ->
                if (list.isEmpty() && index == 0) {
                    pathNow.moveTo(it.x, it.y)
                }
                pathNow.lineTo(it.x, it.y)
            }

            // The trail is stroked only when showCurrent is true.
            drawPath(pathNow, color, style = Stroke(0.5f))
        }

        // The icon is drawn after the path, so it sits on top, and it is drawn even when
        // showCurrent is false.
        drawEquipIcon(position, scale, painter, productionModel)
    }
}

/**
 * 获取设备图标
 *
 * @param productionModel 设备型号
 * @param inLocation 为 true 时使用定位失败图标
 * @return 图标资源
 */
fun getEquipIconRes(productionModel: String, inLocation: Boolean): Int = when (productionModel) {
    "S6" -> {
        // True selects the fail icon; unknown models fall back to the generic icons in the else
        // branch.
        if (inLocation) R.mipmap.ic_s6_machine_location_fail
        else R.mipmap.ic_s6_machine_location_succ
    }
    "Q270" -> {
        if (inLocation) R.mipmap.ic_q270_location_fail
        else R.mipmap.ic_q270_location_succ
    }
    "Q120" -> {
        if (inLocation) R.mipmap.ic_q120_location_fail
        else R.mipmap.ic_q120_location_succ
    }
    "A102" -> {
        if (inLocation) R.mipmap.ic_a102_location_fail
        else R.mipmap.ic_a102_location_succ
    }
    else -> {
        if (inLocation) R.mipmap.ic_machine_location_fail
        else R.mipmap.ic_machine_location_succ
    }
}

/**
 * 获取模型偏移因子
 *
 * @param productionModel 设备型号
 * @return 偏移因子
 */
fun getModelOffsetFactor(productionModel: String) = when(productionModel){
    "S6" -> 4
    "Q270" -> 3
    "Q120" -> 2
    else -> 0
}

/**
 * 获取模型大小
 *
 * @param productionModel 设备型号
 * @return Size 大小
 */
private fun getModelSize(productionModel: String) = when(productionModel){
    "S6" -> androidx.compose.ui.geometry.Size(34f, 24f)
    "Q270" -> androidx.compose.ui.geometry.Size(26f, 17.21f)
    "Q120" -> androidx.compose.ui.geometry.Size(21f, 18.3f)
    "A102" -> androidx.compose.ui.geometry.Size(96f, 96f)
    // 默认
    else -> androidx.compose.ui.geometry.Size(17f, 17f)
}

/**
 * 绘制设备位置
 *
 * @param position 位置
 * @param scale 比例尺
 * @param status 设备状态
 * @param list 轨迹点
 * @param productionModel 设备型号
 * @param showCurrent 是否显示当前位置
 */
@Composable
fun drawEquipPosition(
    modifier: Modifier = Modifier,
    position: Coordinate,
    scale: Float,
    status: Int,
    showCurrent: Boolean = false,
    list: List<PointF> = emptyList(),
    productionModel: String = "Q120",
) {
    if (status < 0) {
        // 设备状态信息异常
        return
    }

    val color = Color.Red
    val painter = ImageBitmap.imageResource(getEquipIconRes(productionModel, status != 1))
    val nowList = remember(showCurrent) { mutableStateListOf(PointF(position.x, position.y)) }
    val currentPosition = remember(position) { mutableStateOf(PointF(position.x, position.y)) }

    Canvas(
        modifier = modifier
    ) {
        // All drawing is delegated. Unlike drawEquipTrail, the given list is stroked even when
        // showCurrent is false, but the icon is drawn only when it is true.
        drawTrailPath(list, showCurrent, position, nowList, currentPosition, color, scale, painter, productionModel)
    }
}

/**
 * 绘制坐标点Path
 *
 * @param list 坐标点
 * @param showCurrent 是否显示当前位置
 * @param position 位置
 * @param nowList 当前位置
 * @param currentPosition 当前位置
 * @param color 颜色
 * @param scale 比例尺
 * @param painter 图标
 * @param productionModel 设备型号
 */
private fun DrawScope.drawTrailPath(
    list: List<PointF>,
    showCurrent: Boolean,
    position: Coordinate,
    nowList: SnapshotStateList<PointF>,
    currentPosition: MutableState<PointF>,
    color: Color,
    scale: Float,
    painter: ImageBitmap,
    productionModel: String
) {
    val path = Path()

    list.forEachIndexed { index, it ->
        if (index == 0) {
            path.moveTo(it.x, it.y)
        } else {
            path.lineTo(it.x, it.y)
        }
    }

    // The live points are appended only when showCurrent is true; otherwise the path holds just
    // the given list.
    if (showCurrent) {
        if (!position.isLostLocation()) {
            if (nowList.lastOrNull() != currentPosition.value) {
                nowList.add(currentPosition.value)
            }
        }

        nowList.forEachIndexed { index, it ->
            if (list.isEmpty() && index == 0) {
                path.moveTo(it.x, it.y)
            }
            path.lineTo(it.x, it.y)
        }

        // The icon follows the path so it is drawn on top of the trail.
        drawPath(path, color, style = Stroke(0.5f))
        drawEquipIcon(position, scale, painter, productionModel)
    } else {
        // Without showCurrent no icon is drawn, only the list's path.
        drawPath(path, color, style = Stroke(0.5f))
    }
}

fun DrawScope.drawEquipIcon(position: Coordinate, scale: Float, imageBitmap: ImageBitmap, productionModel: String = "S6") {
    var size = getModelSize(productionModel)
    size *= scale

    // Compose rotates clockwise for positive degrees, so negating z turns the icon
    // counterclockwise by z about its own position.
    val degrees = -position.z
    val pivot = Offset(position.x, position.y)

    val previousSize = drawContext.size

    // 保存当前画布的状态，以便在操作完成后恢复
    drawContext.canvas.save()

    // 对画布中的图像进行旋转操作
    drawContext.transform.rotate(degrees, pivot)
    // The image is centred on the position and shifted right by the model factor times scale. For
    // example, Q120 at scale 1 at (100, 50) gives x = 100 - 10.5 + 2 = 91.5, truncated to 91, and
    // y = 50 - 9.15, truncated to 40, with a size of 21 by 18.
    drawImage(
        imageBitmap,
        dstOffset = IntOffset(
            (position.x - size.width / 2 + getModelOffsetFactor(productionModel) * scale).toInt(),
            (position.y - size.height / 2).toInt()
        ),
        dstSize = IntSize(size.width.toInt(), size.height.toInt())
    )

    // 恢复画布到之前保存的状态
    drawContext.canvas.restore()
    // Reassigns the size that was read before the save.
    drawContext.size = previousSize
}

/**
 * Strokes the list and places the icon at its last point without rotation.
 */
private fun DrawScope.drawLastPositionPath(
    list: List<PointF>,
    lastPosition: Ref.ObjectRef<PointF>,
    painter: ImageBitmap,
    size: androidx.compose.ui.geometry.Size,
    color: Color
) {
    val path = Path()

    list.forEachIndexed { index, it ->
        if (index == 0) {
            path.moveTo(it.x, it.y)
        } else {
            path.lineTo(it.x, it.y)
        }
    }


    // An empty list draws nothing, and lastPosition stays unset.
    if (list.isNotEmpty()) {
        lastPosition.element = list.last()

        // Integer halving plus fixed nudges of 3 and 1. For example, a 34 by 24 icon at (100, 50)
        // lands at (86, 39).
        drawImage(
            painter,
            dstOffset = IntOffset(
                (lastPosition.element.x.toInt() - size.width.toInt() / 2 + 3),
                (lastPosition.element.y.toInt() - size.height.toInt() / 2 + 1)
            ),
            dstSize = IntSize(size.width.toInt(), size.height.toInt())
        )
        // The path is drawn after the image, so here the trail lies over the icon.
        drawPath(path, color, style = Stroke(0.5f))
    }
}
