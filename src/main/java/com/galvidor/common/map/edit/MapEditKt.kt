/*
 * Draws a magnifier for map editing: a square of the map bitmap around the touch offset is cropped
 * and stretched into a fixed-size canvas, and edit overlays are drawn on top at the same
 * magnification. MapEdit converts the Dp size to pixels and keeps the zoom level, the reciprocal
 * of the view scale and the crop size in remembered state, then passes everything to
 * DrawMapEditCanvas. That function draws the crop first. It then draws history paths and edit
 * points under a transform that puts the offset at the canvas centre, then a crosshair or, in
 * erase mode, a brush circle, and finally a gray frame.
 */
package com.galvidor.common.map.edit

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.MapEditType
import com.galvidor.bean.PathData
import com.galvidor.view.drawCurrentIndex
import com.galvidor.view.drawPaths

/**
 * @description:MapEdit
 */
@Composable
fun MapEdit(
    offset: Offset,
    imageSize: IntSize,
    imageBitmap: Bitmap,
    erasePath: Path,
    mapEditType: MapEditType,
    pointList: List<Offset>,
    historyPathDate: List<PathData>,
    modifier: Modifier = Modifier,
    scale: Float,
    selectPointIndex: Int = -1,
    borderWidth: Float,
    captureSize: Dp = 150.dp,
) {
    val density = LocalDensity.current
    val captureSizeInPx = with(density) { captureSize.toPx() }.toInt()
    // Reciprocal of the view scale, which turns screen offsets into bitmap pixels; a new state is
    // created whenever scale changes.
    val mScale = remember(scale) { mutableFloatStateOf(1 / scale) }
    // 定义一个可变状态量保存放大倍数，初始值为4f
    val inZoomLevelState = remember(mapEditType) {
        mutableFloatStateOf(4f)
    }

    // 截取区域大小，随放大倍数变化
    val captureSizeState = remember(inZoomLevelState.floatValue, captureSizeInPx) {
        mutableFloatStateOf( captureSizeInPx / inZoomLevelState.floatValue)
    }
    val textMeasurer = rememberTextMeasurer()

    val color = colorResource(R.color.FF3399FF)
    // clipToBounds keeps the magnified paths and points from drawing outside the captureSize
    // square.
    Canvas(
        modifier = modifier
            .padding(start = 8.dp, top = 8.dp)
            .size(captureSize)
            .background(Color.Black)
            .clipToBounds(),
    ) {
        DrawMapEditCanvas(
            offset,
            imageSize,
            captureSizeInPx,
            imageBitmap,
            mapEditType,
            mScale,
            captureSizeState,
            inZoomLevelState,
            historyPathDate,
            pointList,
            selectPointIndex,
            textMeasurer,
            color,
            erasePath,
            borderWidth,
            this
        )
    }
}

/**
 * DrawMapEditCanvas
 * @param mOffset Offset
 * @param imageSize IntSize
 * @param captureSizeInPx Int
 * @param imageBitmap Bitmap
 * @param mapEditType MapEditType
 * @param mScaleState MutableFloatState
 * @param captureSizeState MutableFloatState
 * @param inZoomLevelState MutableFloatState
 * @param historyPathDate List<PathData>
 * @param line2PointList List<Offset>
 * @param selectPointIndex Int
 * @param textMeasurer TextMeasurer
 * @param color Color
 * @param erasePath Path
 * @param borderWidth Float
 * @param drawScope DrawScope
 */
private fun DrawMapEditCanvas(
    mOffset: Offset,
    imageSize: IntSize,
    captureSizeInPx: Int,
    imageBitmap: Bitmap,
    mapEditType: MapEditType,
    mScaleState: MutableFloatState,
    captureSizeState: MutableFloatState,
    inZoomLevelState: MutableFloatState,
    historyPathDate: List<PathData>,
    line2PointList: List<Offset>,
    selectPointIndex: Int,
    textMeasurer: TextMeasurer,
    color: Color,
    erasePath: Path,
    borderWidth: Float,
    drawScope: DrawScope
) {
    // Touch point in bitmap coordinates, clamped so the crop centre stays inside the image; for
    // example, offset (200, 100) with scale 2 gives (100, 50).
    val mOffset2 = Offset(
        x = (mOffset.x * mScaleState.value).coerceIn(
            0f,
            imageSize.width.toFloat()
        ), // scaledX
        y = (mOffset.y * mScaleState.value).coerceIn(
            0f,
            imageSize.height.toFloat()
        ) // scaledY
    )
    val halfCaptureSize = captureSizeState.value / 2
    // Square crop centred on mOffset2: with the 75-pixel crop from the example, half is 37.5, and
    // toInt truncation gives left 62, top 12, right 137 and bottom 87; only the centre is clamped,
    // not the rectangle's edges.
    val src = IntRect(
        (mOffset2.x - halfCaptureSize).toInt(),
        (mOffset2.y - halfCaptureSize).toInt(),
        (mOffset2.x + halfCaptureSize).toInt(),
        (mOffset2.y + halfCaptureSize).toInt()
    )

    // The destination always fills the whole canvas from its top-left corner.
    val dst = IntRect(0, 0, captureSizeInPx, captureSizeInPx)
    drawScope.drawImage(
        imageBitmap.asImageBitmap(),
        srcOffset = src.topLeft,
        srcSize = src.size,
        dstOffset = dst.topLeft,
        dstSize = dst.size,
    )
    // 计算缩放中心点和偏移量
    val sourcePoint = drawScope.center
    // The translate moves mOffset onto the canvas centre, and the scale about that centre then
    // enlarges by mScale times the zoom, so a screen point p lands at center + s * (p - mOffset);
    // the bitmap crop maps its pixels with the same factor, so the overlays line up with it while
    // the centre is not clamped.
    val offset = Offset(
        drawScope.center.x - mOffset.x,
        drawScope.center.y - mOffset.y
    ) // 偏移量
    val scale = mScaleState.value * inZoomLevelState.value

    // 使用DrawContext来应用缩放和平移变换
    val drawContext = drawScope.drawContext
    val canvasSize = drawContext.size
    // save and restore bracket the transform so the next layer starts from the untransformed
    // canvas.
    drawContext.canvas.save()
    drawContext.transform.scale(scale, scale, sourcePoint)
    drawContext.transform.translate(offset.x, offset.y)
    // 绘制多个路径
    drawScope.drawPaths(historyPathDate)
    drawContext.transform.translate(-offset.x, -offset.y) // 恢复偏移量
    drawContext.canvas.restore()
    // Writes back the size read before the transform, so later drawing uses the canvas dimensions.
    drawContext.size = canvasSize

    val scale2 = mScaleState.value * inZoomLevelState.value
    // 使用DrawContext来应用缩放和平移变换
    val drawContext2 = drawScope.drawContext
    val canvasSize2 = drawContext2.size
    // A second, identical transform block, so edit points are drawn over the paths with the same
    // mapping.
    drawContext2.canvas.save()
    drawContext2.transform.scale(scale2, scale2, sourcePoint)
    drawContext2.transform.translate(offset.x, offset.y)
    // 绘制编辑点
    drawScope.drawCurrentIndex(
        line2PointList,
        mapEditType,
        selectPointIndex,
        textMeasurer,
        color,
        erasePath,
        borderWidth,
        mOffset,
        12f
    )
    drawContext2.transform.translate(-offset.x, -offset.y) // 恢复偏移量
    drawContext2.canvas.restore()
    drawContext2.size = canvasSize2

    // Outside erase mode, a red crosshair marks the centre, and each arm spans the middle third of
    // the canvas; on a 300-pixel canvas that is 100 to 200.
    if (mapEditType != MapEditType.ERASE) {
        // 绘制交叉线
        drawScope.drawLine(
            color = Color.Red,
            start = Offset(drawScope.size.width / 3, drawScope.size.height / 2),
            end = Offset(drawScope.size.width / 1.5f, drawScope.size.height / 2),
            strokeWidth = 2f
        )   //横着的线
        drawScope.drawLine(
            color = Color.Red,
            start = Offset(drawScope.size.width / 2, drawScope.size.height / 3),
            end = Offset(drawScope.size.width / 2, drawScope.size.height / 1.5f),
            strokeWidth = 2f
        )   //竖着的线
    } else {
        // In erase mode, the circle is given at mOffset in screen space under the same transform,
        // so it appears at the centre with radius borderWidth / 2 times the magnification, scaled
        // like the paths.
        val scale3 = mScaleState.value * inZoomLevelState.value
        // 使用DrawContext来应用缩放和平移变换
        val drawContext3 = drawScope.drawContext
        val canvasSize3 = drawContext3.size
        drawContext3.canvas.save()
        drawContext3.transform.scale(scale3, scale3, sourcePoint)
        drawContext3.transform.translate(offset.x, offset.y)
        drawScope.drawCircle(
            color = Color.Red,
            radius = borderWidth / 2,
            center = mOffset,
            style = Stroke(2f),
        )
        drawContext3.transform.translate(-offset.x, -offset.y) // 恢复偏移量
        drawContext3.canvas.restore()
        drawContext3.size = canvasSize3
    }
    // 绘制灰色边框
    drawScope.drawRect(
        Color.Gray,
        style = Stroke(
            width = drawScope.run { 2.dp.toPx() }
        )
    )
}
