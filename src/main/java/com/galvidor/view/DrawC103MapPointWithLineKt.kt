/*
 * Draws map points on a Compose canvas: one composable marks up to two selected points with
 * numbered circles, and another draws every point with its icon, its labels and lines to its
 * adjacent points. Each composable measures its text with a TextMeasurer during composition and
 * keeps the result in remember. Its Canvas then passes the measured layouts to a plain DrawScope
 * function that draws them. The list of points, the list of icons and the list of measured labels
 * share one index order. The tap position and the last recorded layout coordinates go to the
 * caller's callback.
 */
package com.galvidor.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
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
import com.galvidor.utils.ConvertUtils

import kotlin.math.max

/**
 * Marks the first selected point with "1" and the second with "2", each centred in a translucent
 * blue disc whose radius equals the label's measured height, so the marks grow with scale.
 */
@Composable
fun DrawMapPointSelected(
    modifier: Modifier = Modifier,
    mapPointSelected: Pair<MapPointBean?, MapPointBean?>,
    scale: Float,
) {
    val fillSelectedColor = Color.Blue.copy(alpha = 0.4F)
    val borderSelectedColor = Color.Blue.copy(alpha = 0.6F)
    val style = TextStyle(color = Color.White, fontSize = 4f.sp * scale)
    val textMeasurer = rememberTextMeasurer()
    // Measurement repeats only when the selection or the style changes; because the style carries
    // 4sp times scale, a zoom change also triggers it.
    val pointIndex = remember(mapPointSelected, style) {
        Pair(textMeasurer.measure("1", style), textMeasurer.measure("2", style))
    }
    Canvas(modifier) {
        drawSelectedPoints(
            mapPointSelected,
            fillSelectedColor,
            pointIndex,
            borderSelectedColor,
            this
        )
    }
}

/**
 * Draws nothing for a null half of the pair. Label offsets use integer halves of the text size, so
 * a 9px-wide label shifts left by 4px.
 */
private fun drawSelectedPoints(
    mapPointSelected: Pair<MapPointBean?, MapPointBean?>,
    fillSelectedColor: Color,
    pointIndex: Pair<TextLayoutResult, TextLayoutResult>,
    borderSelectedColor: Color,
    drawScope: DrawScope,
) {
    mapPointSelected.first?.let {
        drawScope.drawCircle(
            fillSelectedColor,
            pointIndex.first.size.height.toFloat(),
            Offset(it.coordinateBean.x.toFloat(), it.coordinateBean.y.toFloat())
        )
        drawScope.drawCircle(
            borderSelectedColor,
            pointIndex.first.size.height.toFloat(),
            Offset(it.coordinateBean.x.toFloat(), it.coordinateBean.y.toFloat()),
            style = Stroke(width = 2F)
        )
        drawScope.drawText(
            pointIndex.first,
            topLeft = Offset(
                it.coordinateBean.x.toFloat() - pointIndex.first.size.width / 2,
                it.coordinateBean.y.toFloat() - pointIndex.first.size.height / 2
            )
        )
    }
    // The second point's fill and border radii are 1px and 2px larger than the first point's, so
    // its ring sits slightly wider.
    mapPointSelected.second?.let {
        drawScope.drawCircle(
            fillSelectedColor,
            pointIndex.second.size.height.toFloat() + 1,
            Offset(it.coordinateBean.x.toFloat(), it.coordinateBean.y.toFloat())
        )
        drawScope.drawCircle(
            borderSelectedColor,
            pointIndex.second.size.height.toFloat() + 2,
            Offset(it.coordinateBean.x.toFloat(), it.coordinateBean.y.toFloat()),
            style = Stroke(width = 2F)
        )
        drawScope.drawText(
            pointIndex.second,
            topLeft = Offset(
                it.coordinateBean.x.toFloat() - pointIndex.second.size.width / 2,
                it.coordinateBean.y.toFloat() - pointIndex.second.size.height / 2
            )
        )
    }
}

/**
 * 绘制静态地图点
 */
@Composable
fun DrawC103MapPointWithLine(
    modifier: Modifier = Modifier,
    mapPointList: List<MapPointBean>,
    currentSerial: String,
    scale: Float,
    tapGestures: (Offset, LayoutCoordinates?) -> Unit = { _, _ -> },
) {

    val textGreyColor = colorResource(R.color.FF333333)
    val stylePointName = TextStyle(color = textGreyColor, fontSize = 1.5f.sp * scale)
    val stylePointType = TextStyle(color = Color.Red, fontSize = 1.5f.sp * scale)
    // 图标边长至少为 1 像素
    val imageSizePx = (LocalDensity.current.run { 6.dp.toPx() } * scale).toInt()
    val imageSize = IntSize(max(imageSizePx, 1), max(imageSizePx, 1))
    // 绘制文字的TextMeasurer
    val textMeasurer = rememberTextMeasurer()
    // Produces one pair of measured texts per point, in list order, because drawMapPoints reads
    // them by the same index as mapPointList.
    val pointNames = remember(mapPointList, currentSerial, stylePointName, stylePointType) {
        // A point is drawn in red only when it is a charging, service or rally point and its
        // serial differs from currentSerial; every other point uses the grey name style.
        mapPointList.map { mapPoint ->
            val style = if (mapPoint.serial != currentSerial && (mapPoint.pointType == PointType.PointCharging.pointType || mapPoint.pointType == PointType.PointService.pointType || mapPoint.pointType == PointType.PointRally.pointType)) {
                stylePointType
            } else {
                stylePointName
            }
            // The second text lists the room names joined with "-", for example "Lobby-Hall". If
            // the point has no rooms, the display name of its point type is used instead.
            Pair(
                textMeasurer.measure(
                    text = mapPoint.pointname.toString(),
                    style = style
                ),
                textMeasurer.measure(
                    text = if (mapPoint.rooms.isEmpty()) ConvertUtils.findPointType(
                        mapPoint.pointType,
                        false
                    ).pointName else mapPoint.rooms.joinToString("-") { it.roomname },
                    style = style
                )
            )
        }
    }
    // 绘制导航点资源
    val images = mapPointList.map { bitmap ->
        ImageBitmap.imageResource(ConvertUtils.findPointType(bitmap.pointType, false).iconRes)
    }

    // 记录布局位置信息
    var coordinates: LayoutCoordinates? by remember {
        mutableStateOf(null)
    }
    // Each global layout change updates the stored coordinates. The tap handler reads that state
    // when a tap occurs, so the callback receives the latest value, or null before the first
    // layout.
    Canvas(
        modifier = modifier
            .onGloballyPositioned {
                coordinates = it
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        tapGestures(it, coordinates)
                    }
                )
            }
    ) {
        // The images and pointNames lists are built from mapPointList with map, so each index
        // lines up with its point.
        drawMapPoints(mapPointList, images, imageSize, pointNames, scale, this)
    }
}

/**
 * Each point is drawn in list order: first its adjacency lines, then its icon, then its two
 * labels. Lines from later points can therefore cover icons that were drawn earlier.
 */
fun drawMapPoints(
    mapPointList: List<MapPointBean>,
    images: List<ImageBitmap>,
    imageSize: IntSize,
    pointNames: List<Pair<TextLayoutResult, TextLayoutResult>>,
    scale: Float,
    drawScope: DrawScope,
) {
    mapPointList.forEachIndexed { index, mapPoint ->
        if (mapPoint.adjacentPointids.isNotEmpty()) {
            // adjacentPointids is a comma-separated list of point names. Each entry must parse as
            // an Int, or toInt throws, and an entry whose name matches no point is skipped.
            mapPoint.adjacentPointids.split(",").forEach {
                val pair = mapPointList.firstOrNull { find ->
                    find.pointname == it.toInt()
                }
                if (pair != null) {
                    val i = mapPointList.indexOf(pair)
                    // A link is drawn only once. If A at index 0 lists 2 and B, named 2, at index
                    // 1 lists A's name, the line is drawn green while A is processed. When B is
                    // processed, i is 0, which is not greater than 1, and the link is mutual, so
                    // nothing is drawn again.
                    if (i > index) {
                        // The line is green when the neighbour lists this point back and magenta
                        // when the link goes one way only.
                        drawScope.drawLine(
                            if (pair.adjacentPointids.split(",").contains(mapPoint.pointname.toString()))
                                Color.Green
                            else
                                Color.Magenta,
                            Offset(
                                mapPoint.coordinateBean.x.toFloat(),
                                mapPoint.coordinateBean.y.toFloat()
                            ),
                            Offset(
                                pair.coordinateBean.x.toFloat(),
                                pair.coordinateBean.y.toFloat()
                            ),
                            strokeWidth = 1.5f * scale,
                        )
                    } else if (!pair.adjacentPointids.split(",").contains(mapPoint.pointname.toString())) {
                        // A one-way link from a later point back to an earlier point draws only
                        // here, because the earlier point's own list never named this point. A
                        // point that lists itself is mutual with itself, so it is never drawn.
                        drawScope.drawLine(
                            color = Color.Magenta,
                            start = Offset(
                                mapPoint.coordinateBean.x.toFloat(),
                                mapPoint.coordinateBean.y.toFloat()
                            ),
                            end = Offset(
                                pair.coordinateBean.x.toFloat(),
                                pair.coordinateBean.y.toFloat()
                            ),
                            strokeWidth = 1.5f * scale,
                        )
                    }
                }
            }
        }
        // The icon is centred on the point's coordinate. Integer halving means a 7px icon at x =
        // 100 starts at x = 97.
        drawScope.drawImage(
            images[index],
            dstOffset = IntOffset(
                (mapPoint.coordinateBean.x.toFloat() - imageSize.width / 2).toInt(),
                (mapPoint.coordinateBean.y.toFloat() - imageSize.height / 2).toInt()
            ),
            dstSize = imageSize
        )
        // The name label is centred horizontally and placed above the icon, shifted down by a
        // tenth of its own height so that it sits close to the icon's top edge.
        drawScope.drawText(
            pointNames[index].first,
            topLeft = Offset(
                mapPoint.coordinateBean.x.toFloat() - pointNames[index].first.size.width / 2,
                mapPoint.coordinateBean.y.toFloat() - imageSize.height / 2 - pointNames[index].first.size.height * 0.9f
            ),
        )
        // The second label starts at 0.4 of the icon height below the centre. The icon ends at 0.5
        // of its height, so the text overlaps the bottom tenth of the icon.
        drawScope.drawText(
            pointNames[index].second,
            topLeft = Offset(
                mapPoint.coordinateBean.x.toFloat() - pointNames[index].second.size.width / 2,
                mapPoint.coordinateBean.y.toFloat() + imageSize.height * 0.4f
            )
        )
    }
}
