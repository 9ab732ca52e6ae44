/*
 * Draws an editable chain of numbered points and a magnifier that zooms into a bitmap around a
 * tap. PartAreaEditor wraps a Canvas in pointSelectableModifier, which takes the gesture
 * callbacks, and paints the points with drawPointPath. SelectedAreaCanvas derives a
 * scale-dependent capture size and number labels for the selected areas. drawMagnifier then crops
 * the bitmap around the tap and stretches it into the magnifier square. Over it, drawMagnifier
 * redraws the areas and points at 10x, with a crosshair. Both canvases share drawPointPath, so
 * changing the point styling affects the editor and the magnifier alike.
 */
package com.galvidor.view

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.AreaBean
import com.galvidor.bean.PartAreaEditType
import com.galvidor.componts.pointSelectableModifier

@Composable
fun PartAreaEditor(
    modifier: Modifier = Modifier,
    type: PartAreaEditType = PartAreaEditType.None,
    pointList: List<Offset>,
    onTap: (Offset) -> Unit = {},
    onIndexedOffset: (Int, Offset) -> Unit = { _, _ -> },
    onBitmapReady: (Bitmap?) -> Unit = {},
    onFinish: () -> Unit = {},
    pointRadius: Float = 2f,
    selectedIndex: Int = -1,
    offsetX: Float = 0f,
    offsetY: Float = 0f,
    onDrag: (Offset) -> Unit = {},
    onIndexChanged: (Int) -> Unit = {}
) {
    val pointColor = colorResource(R.color.FF3399FF)
    val textMeasurer = rememberTextMeasurer()
    // Only the ADD type yields true; the flag is passed on as the first argument to the gesture
    // modifier.
    val isAdd = type == PartAreaEditType.ADD
    Canvas(
        modifier = modifier.pointSelectableModifier(
            isAdd,
            pointList,
            offsetX,
            offsetY,
            onBitmapReady,
            onTap,
            onIndexedOffset,
            onIndexChanged,
            additionalClick = onFinish,
            updateBallPosition = { offset, _ -> onDrag(offset) }
        )
    ) {
        // The circle radius is 12 times pointRadius, so the default of 2f draws 24px circles.
        drawPointPath(
            pointList, selectedIndex, pointColor, 12 * pointRadius, textMeasurer
        )
    }
}

@Composable
fun SelectedAreaCanvas(
    tapOffset: Offset,
    imageSize: IntSize,
    imageBitmap: Bitmap,
    areaList: List<AreaBean>,
    pointList: List<Offset>,
    scale: Float = 1f,
    selectedIndex: Int = -1,
    magnifierSize: Dp = 150.dp
) {
    // This is the magnifier side in whole pixels; for example, 150.dp at a density of 2 gives 300.
    val magnifierPx = with(LocalDensity.current) { magnifierSize.toPx() }.toInt()
    // The inverse of scale maps a tap in displayed coordinates to bitmap pixels. It is recreated
    // whenever scale changes.
    val scaleInState = remember(scale) { mutableFloatStateOf(1f / scale) }
    val captureSizeState = remember(magnifierPx, scale) {
        // This is the crop side in bitmap pixels, chosen so the crop fills the magnifier at 10x
        // the displayed size. With 300px and scale 2, 15 bitmap pixels (30 display pixels) are
        // stretched to 300.
        mutableFloatStateOf(magnifierPx / (scale * 10f))
    }
    val pointMeasurer = rememberTextMeasurer()
    val pointColor = colorResource(R.color.FF3399FF)
    val selectedAreas = areaList.filter { it.isSelected }
    // Labels follow selection time, so the earliest selected area is numbered 1.
    val sortedAreas = selectedAreas.sortedBy { it.time }
    val textStyle = TextStyle(color = colorResource(R.color.FFFF8730), fontSize = (12 * scale).sp)
    val sortedTexts = remember(sortedAreas, textStyle) {
        // Each label is the area's position in sortedAreas plus one. The measured layouts are
        // cached until sortedAreas or textStyle changes.
        sortedAreas.map { area -> pointMeasurer.measure((sortedAreas.indexOf(area) + 1).toString(), textStyle) }
    }
    Canvas(
        modifier = Modifier
            .padding(start = 8.dp, top = 8.dp)
            .size(magnifierSize)
            .clipToBounds()
    ) {
        drawMagnifier(
            tapOffset = tapOffset,
            imageSize = imageSize,
            magnifierPx = magnifierPx,
            imageBitmap = imageBitmap,
            scaleInState = scaleInState,
            captureSizeState = captureSizeState,
            areaList = areaList,
            sortedAreas = sortedAreas,
            scale = scale,
            orderedTextMeasureResults = sortedTexts,
            pointList = pointList,
            selectedIndex = selectedIndex,
            pointColor = pointColor,
            textMeasurer = pointMeasurer
        )
    }
}

// Zoomed view of the image around the tap position, with areas and points overlaid and a red crosshair.
private fun DrawScope.drawMagnifier(
    tapOffset: Offset,
    imageSize: IntSize,
    magnifierPx: Int,
    imageBitmap: Bitmap,
    scaleInState: MutableFloatState,
    captureSizeState: MutableFloatState,
    areaList: List<AreaBean>,
    sortedAreas: List<AreaBean>,
    scale: Float,
    orderedTextMeasureResults: List<TextLayoutResult>,
    pointList: List<Offset>,
    selectedIndex: Int,
    pointColor: Color,
    textMeasurer: TextMeasurer
) {
    // The tap is converted to bitmap pixels and clamped to the image; with scale 2, a tap at (100,
    // 50) becomes (50, 25).
    val srcOffset = Offset(
        x = tapOffset.x.times(scaleInState.floatValue).coerceIn(0f, imageSize.width.toFloat()),
        y = tapOffset.y.times(scaleInState.floatValue).coerceIn(0f, imageSize.height.toFloat())
    )

    // The crop square extends half the capture size to each side of srcOffset.
    val rect = IntRect(
        left = (srcOffset.x - captureSizeState.floatValue / 2).toInt(),
        top = (srcOffset.y - captureSizeState.floatValue / 2).toInt(),
        right = (srcOffset.x + captureSizeState.floatValue / 2).toInt(),
        bottom = (srcOffset.y + captureSizeState.floatValue / 2).toInt()
    )

    // The crop is scaled to fill the whole magnifierPx square from the top-left corner.
    drawImage(
        image = imageBitmap.asImageBitmap(),
        srcOffset = rect.topLeft,
        srcSize = rect.size,
        dstOffset = IntRect(0, 0, magnifierPx, magnifierPx).topLeft,
        dstSize = IntRect(0, 0, magnifierPx, magnifierPx).size
    )

    // The translation moves the tap point to the canvas center. Scaling by 10 about that center
    // keeps it there, so the overlays line up with the zoomed bitmap.
    val translate = Offset(center.x - tapOffset.x, center.y - tapOffset.y)
    withTransform(
        transformBlock = {
            scale(10f, 10f, center)
            translate(translate.x, translate.y)
        },
        drawBlock = {
            drawAreas(
                areaList = areaList,
                sortedAreaList = sortedAreas,
                scale = scale,
                textLayoutResults = orderedTextMeasureResults
            )
        })
    // Points get a second pass so they are drawn above the areas. The fixed radius of 12 is
    // enlarged by the same 10x transform.
    withTransform(
        transformBlock = {
            scale(10f, 10f, center)
            translate(translate.x, translate.y)
        },
        drawBlock = {
            drawPointPath(
                pointList, selectedIndex, pointColor, 12 * 1f, textMeasurer
            )
        })
    // The horizontal crosshair arm spans the middle third of the width, from width/3 to width/1.5.
    drawLine(
        color = Color.Red,
        start = Offset(size.width / 3f, size.height / 2f),
        end = Offset(size.width / 1.5f, size.height / 2f),
        strokeWidth = 3f
    )
    // The vertical arm likewise spans the middle third of the height.
    drawLine(
        color = Color.Red,
        start = Offset(size.width / 2f, size.height / 3f),
        end = Offset(size.width / 2f, size.height / 1.5f),
        strokeWidth = 3f
    )
    // With no size given, the stroke outlines the full canvas.
    drawRect(
        color = Color.Gray,
        style = androidx.compose.ui.graphics.drawscope.Stroke(width = 2.dp.toPx())
    )
}

/**
 * Connects the points in list order with an open polyline, giving each point a circle and a
 * centered 1-based number.
 */
fun DrawScope.drawPointPath(
    pointList: List<Offset>,
    selectedIndex: Int,
    pointColor: Color,
    pointRadius: Float,
    textMeasurer: TextMeasurer
) {
    val radius = pointRadius
    // The label size scales with the radius; a radius of 24 gives 12sp.
    val textStyle = TextStyle(fontSize = (radius / 2).sp)
    val pointTexts = pointList.map {
        textMeasurer.measure(
            text = "${pointList.indexOf(it) + 1}",
            style = textStyle
        )
    }
    val linePath = Path()
    // The path is built in the same loop that draws each circle, so points and segments share list
    // order.
    pointList.forEachIndexed { index, offset ->
        if (index == 0) {
            linePath.moveTo(offset.x, offset.y)
        } else {
            linePath.lineTo(offset.x, offset.y)
        }
        // The fill uses translucent pointColor for selectedIndex and white otherwise; the default
        // of -1 highlights nothing.
        drawCircle(
            color = if (index == selectedIndex) pointColor.copy(alpha = 0.4f) else Color.White,
            radius = radius, center = offset
        )
        drawCircle(
            color = pointColor,
            radius = radius, center = offset,
            style = androidx.compose.ui.graphics.drawscope.Stroke(width = 1f)
        )

        // Subtracting half the measured width and height centers the number on the point.
        drawText(
            textLayoutResult = pointTexts[index],
            color = pointColor,
            topLeft = Offset(
                offset.x - pointTexts[index].size.width / 2,
                offset.y - pointTexts[index].size.height / 2
            )
        )
    }

    // The stroke is painted last, so it lies over the circles and labels. An empty list draws
    // nothing, and a single point only gets a moveTo, so no line appears.
    drawPath(
        path = linePath, color = pointColor,
        style = androidx.compose.ui.graphics.drawscope.Stroke(width = 1f)
    )
}
