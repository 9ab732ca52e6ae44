/*
 * Draws polylines of MyPointF points on a Compose Canvas in three ways: a plain style with red
 * dots and a thin green line, an editable style with numbered circles that can be selected, and a
 * magnifier that crops a bitmap around a press point and redraws the overlays enlarged. Each inner
 * list of a List<List<MyPointF>> is one line. A selection is a Pair of line index and point index.
 * The magnifier and the touchable canvas both call the two DrawScope helpers, so changing their
 * colors or strokes changes every view.
 */
package com.galvidor.view

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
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
import com.galvidor.bean.MyPointF
import com.galvidor.bean.X221PointBean
import com.galvidor.componts.pointListSelectableModifier
import com.galvidor.utils.ConvertUtils

/**
 * All inner lists become subpaths of one Path. scale multiplies both the dot radius and the stroke
 * width, so scale 2 gives 2dp dots.
 */
fun DrawScope.drawPointLines(pointsList: List<List<MyPointF>>, scale: Float = 1.0f) {
    val path = Path()
    pointsList.forEachIndexed { i, points ->
        points.forEachIndexed { index, myPointF ->
            if (index == 0) {
                // Starting each inner list with moveTo keeps separate lines from joining, and an
                // empty inner list adds nothing.
                path.moveTo(myPointF.x, myPointF.y)
            } else {
                path.lineTo(myPointF.x, myPointF.y)
            }
            drawCircle(Color.Red, radius = 1.dp.toPx() * scale, center = Offset(myPointF.x, myPointF.y))
        }
    }
    // The path is stroked after all the dots, so the line lies on top of them.
    drawPath(
        path = path,
        color = Color.Green.copy(alpha = 0.8f),
        style = Stroke(0.3.dp.toPx() * scale)
    )
}

/**
 * Draws each point as a filled circle with an outline and its number centered inside, and strokes
 * the segments last, over the circles. selected is a pair of line index and point index, and null
 * highlights nothing.
 */
fun DrawScope.drawX221LineListWithEdit(
    lineList: List<List<MyPointF>>,
    selected: Pair<Int, Int>?,
    textMeasurer: TextMeasurer,
    color: Color,
    radius: Float
) {
    // Font size follows the radius, so radius 12 gives 6 sp. The labels are measured once, up
    // front, into a list shaped like lineList, so the draw loop can read them with the same two
    // indices.
    val textStyle = TextStyle(fontSize = (radius / 2).sp)
    // Point numbers are 1-based positions inside their line
    val textResults = lineList.map { points ->
        points.map { point ->
            textMeasurer.measure(text = (points.indexOf(point) + 1).toString(), style = textStyle)
        }
    }
    val path = Path()
    lineList.forEachIndexed { lineIndex, points ->
        points.forEachIndexed { pointIndex, point ->
            if (pointIndex == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
            }
            // The selected point gets a translucent fill of color. Every other point is filled
            // white, which covers whatever lies under it.
            drawCircle(
                color = if (selected != null && lineIndex == selected.first && pointIndex == selected.second) {
                    color.copy(alpha = 0.4f)
                } else {
                    Color.White
                },
                radius = radius,
                center = Offset(point.x, point.y)
            )
            drawCircle(color, radius = radius, center = Offset(point.x, point.y), style = Stroke(1f))
            // The label is centered by subtracting half of its measured width and height from the
            // point.
            val result = textResults[lineIndex][pointIndex]
            drawText(
                result,
                color,
                Offset(point.x - result.size.width / 2, point.y - result.size.height / 2)
            )
        }
    }
    // A single 1-pixel stroke covers all the lines; unlike drawPointLines, its width does not
    // depend on density.
    drawPath(path = path, color = color, style = Stroke(1f))
}

/**
 * Magnifier: crops a square of imageBitmap around pressOffset and stretches it to a sizeDp square.
 * It then redraws the overlays ten times larger, centered on the same point, and adds a red
 * crosshair and a gray frame.
 */
@Composable
fun drawDisinfectLines(
    pressOffset: Offset,
    canvasSize: IntSize,
    imageBitmap: Bitmap,
    pointList: List<List<MyPointF>>,
    editLinePointList: MutableList<MutableList<MyPointF>>,
    scale: Float = 1f,
    selected: Pair<Int, Int>?,
    x221Points: List<X221PointBean>?,
    sizeDp: Dp = 150.dp
) {

    // The magnifier's side in pixels, for example 150dp at density 3 gives 450.
    val sizePx = with(LocalDensity.current) { sizeDp.toPx() }.toInt()
    // Multiplying by 1/scale turns pressOffset into bitmap pixel coordinates.
    val scaleIn by remember(scale) {
        mutableFloatStateOf(1 / scale)
    }
    // The side of the source square. For example, 450 / (10 * 1.5) gives 30 bitmap pixels, which
    // are stretched to 450, so the zoom is 10 * scale relative to the bitmap.
    val captureSize by remember(sizePx, scale) {
        mutableFloatStateOf(sizePx / (10 * scale))
    }
    val textMeasurer = rememberTextMeasurer()
    val firstSelectedCircleColor = colorResource(R.color.FF3399FF)
    val textColor = colorResource(R.color.FF333333)
    val textStyle = TextStyle(color = textColor, fontSize = 4.sp)
    // Names are measured again only when x221Points changes. This list and bitmapList both follow
    // the order of x221Points.
    val textMeasureResults =
        remember(x221Points) { x221Points?.map { textMeasurer.measure(text = ConvertUtils.findPointType(it.pointType, false).pointName, style = textStyle) } ?: emptyList() }
    val bitmapList = x221Points?.map { ImageBitmap.imageResource(ConvertUtils.findPointType(it.pointType, false).iconRes) } ?: emptyList()
    val modifier = Modifier
        .padding(start = 8.dp, top = 8.dp)
        .size(sizeDp)
        .clipToBounds()
    Canvas(modifier) {
        val justShowWidthPixelSize = size.width
        val justShowHeightPixelSize = size.height

        fun getRatioOffset(): Float = scaleIn

        fun getCaptureSize(): Float = captureSize
        // Both axes use the same 1/scale factor.
        fun getRatioOffsetX(offset: Float): Float {
            return offset * getRatioOffset()
        }

        fun getRatioOffsetY(offset: Float): Float {
            return offset * getRatioOffset()
        }

        // The value 2 is both the divisor that puts the crosshair at half the width and height,
        // and the frame width in dp.
        val startOffset = 2
        // Crop the area around the press point from the bitmap and draw it enlarged
        val bitmapRealOffset = Offset(
            x = getRatioOffsetX(pressOffset.x).coerceIn(0f, canvasSize.width.toFloat()),
            y = getRatioOffsetY(pressOffset.y).coerceIn(0f, canvasSize.height.toFloat())
        )
        // Only the center is clamped, so near an edge the source square reaches past it; a center
        // x of 10 with a capture of 30 gives a left of -5.
        val bitmapRealSize = IntRect(
            left = (bitmapRealOffset.x - getCaptureSize() / 2).toInt(),
            top = (bitmapRealOffset.y - getCaptureSize() / 2).toInt(),
            right = (bitmapRealOffset.x + getCaptureSize() / 2).toInt(),
            bottom = (bitmapRealOffset.y + getCaptureSize() / 2).toInt(),
        )

        val bitmapShowSize = IntRect(
            left = 0,
            top = 0,
            right = sizePx,
            bottom = sizePx
        )

        drawImage(
            image = imageBitmap.asImageBitmap(),
            srcOffset = bitmapRealSize.topLeft,
            srcSize = bitmapRealSize.size,
            dstOffset = bitmapShowSize.topLeft,
            dstSize = bitmapShowSize.size
        )

        // Translating by center minus pressOffset moves the press point to the canvas center. The
        // 10x scale about the center keeps it there, which lines the overlays up with the enlarged
        // crop.
        val translateXOffset = center.x - pressOffset.x
        val translateYOffset = center.y - pressOffset.y

        if (x221Points != null) {
            this.scale(10f, 10f, center) {
                drawContext.transform.translate(translateXOffset, translateYOffset)
                drawX221Point(this, x221Points, bitmapList, IntSize(10.dp.toPx().toInt(), 10.dp.toPx().toInt()), textMeasureResults)
                // Each block undoes its own translate before the scale block ends, so the next
                // layer starts from the unshifted transform.
                drawContext.transform.translate(-translateXOffset, -translateYOffset)
            }
        }
        this.scale(10f, 10f, center) {
            drawContext.transform.translate(translateXOffset, translateYOffset)
            drawPointLines(pointsList = pointList)
            drawContext.transform.translate(-translateXOffset, -translateYOffset)
        }
        this.scale(10f, 10f, center) {
            drawContext.transform.translate(translateXOffset, translateYOffset)
            // A fixed radius of 12 is used here. Under the 10x scale, circles, text and 1-pixel
            // strokes all appear ten times larger.
            drawX221LineListWithEdit(editLinePointList, selected, textMeasurer, firstSelectedCircleColor, 12f)
            drawContext.transform.translate(-translateXOffset, -translateYOffset)
        }
        this.scale(10f, 10f, center) {
            drawContext.transform.translate(translateXOffset, translateYOffset)
            drawPointLines(pointsList = pointList)
            drawContext.transform.translate(-translateXOffset, -translateYOffset)
        }

        // Crosshair at the center of the magnified view
        drawLine(
            Color.Red,
            Offset(justShowWidthPixelSize / 3, justShowHeightPixelSize / startOffset),
            Offset(justShowWidthPixelSize / 1.5f, justShowHeightPixelSize / startOffset),
            strokeWidth = 3f
        )
        // With a width of 450, the horizontal arm runs from 150 to 300 at y 225, and this vertical
        // arm covers the same range at x 225.
        drawLine(
            Color.Red,
            Offset(justShowWidthPixelSize / startOffset, justShowHeightPixelSize / 3),
            Offset(justShowWidthPixelSize / startOffset, justShowHeightPixelSize / 1.5f),
            strokeWidth = 3f
        )
        // The stroke is centered on the canvas edge, so clipToBounds cuts off its outer half.
        drawRect(color = Color.Gray, style = Stroke(startOffset.dp.toPx()))
    }
}

/**
 * Editable line view. pointListSelectableModifier receives the points, scale, pointRadius and the
 * callbacks, while the canvas only draws from its parameters, so a highlight appears only after
 * the caller passes the new selected value.
 */
@Composable
fun drawTouchableLines(
    modifier: Modifier = Modifier,
    scale: Float,
    pointRadius: Float,
    textScale: Float,
    pointList: List<List<MyPointF>>,
    movePoint: (Pair<Int, Int>?, Offset) -> Unit,
    selectIndex: (Pair<Int, Int>?) -> Unit,
    selected: Pair<Int, Int>?,
    onActionUp: () -> Unit,
    otherPointClick: (Offset, LayoutCoordinates?) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()
    val firstSelectedCircleColor = colorResource(R.color.FF3399FF)
    val touchableModifier = modifier.pointListSelectableModifier(pointList, scale, pointRadius, movePoint, selectIndex, onActionUp, otherPointClick)
    Canvas(touchableModifier) {
        // The radius scales with textScale, so textScale 0.5 gives radius 6 and 3 sp numbers.
        drawX221LineListWithEdit(pointList, selected, textMeasurer, firstSelectedCircleColor, 12 * textScale)
    }
}

/**
 * Read-only view of the lines in the plain dot-and-line style.
 */
@Composable
fun drawLinesInCanvas(
    modifier: Modifier = Modifier,
    pointList: List<List<MyPointF>>,
    scale: Float = 1.0f
) {
    Canvas(modifier) {
        drawPointLines(pointList, scale)
    }
}
