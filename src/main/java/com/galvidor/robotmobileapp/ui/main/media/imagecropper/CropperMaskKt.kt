/*
 * Draws a translucent black mask over a box, leaving a square window that is centred vertically
 * and inset 25 dp from the left and right edges, and reports that square's size to the caller.
 * CropperMask fills its parent with a Canvas. On every draw pass, drawCropperCanvas sets the side
 * to the canvas width minus both insets, passes it to onSizeChange, and has drawDimmedRegions fill
 * the four strips around the window.
 */
package com.galvidor.robotmobileapp.ui.main.media.imagecropper

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Fills four closed strips in 60% black: top and bottom span the full width, while left and right
 * only span the window's rows, so no pixel is painted twice.
 */
fun DrawScope.drawDimmedRegions(
    radius: Float,
    hole: Float
) {
    // Centres the window vertically, e.g. height 800 and hole 310 give holeTop 245.
    val holeTop = size.height / 2 - hole / 2
    // The right strip starts at width minus radius, so the window is horizontally centred only
    // when hole equals width minus twice radius, as drawCropperCanvas passes.
    val holeLeft = radius

    val regions = listOf(
        Path().apply {
            // Top region outside square
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width, holeTop)
            lineTo(0f, holeTop)
        },
        Path().apply {
            // Right region outside square
            moveTo(size.width - holeLeft, holeTop)
            lineTo(size.width, holeTop)
            lineTo(size.width, holeTop + hole)
            lineTo(size.width - holeLeft, holeTop + hole)
        },
        Path().apply {
            // Left region outside square
            moveTo(0f, holeTop)
            lineTo(holeLeft, holeTop)
            lineTo(holeLeft, holeTop + hole)
            lineTo(0f, holeTop + hole)
        },
        Path().apply {
            // Bottom region outside square
            moveTo(0f, holeTop + hole)
            lineTo(size.width, holeTop + hole)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
        }
    )

    with(regions) {
        forEach { path ->
            path.close()
            drawPath(path, Color.Black.copy(alpha = 0.6f))
        }
    }
}

/**
 * Runs on every draw, so onSizeChange can fire repeatedly, e.g. a 1080 px width at density 3 gives
 * a 75 px inset and a 930 px square.
 */
private fun DrawScope.drawCropperCanvas(
    onSizeChange: (Size) -> Unit,
    scope: DrawScope
) {
    // 蒙版左右边距
    val horizontalPadding = 25.dp.toPx()
    // 裁剪尺寸
    val cropSize = scope.size.width - 2 * horizontalPadding
    // 记录裁剪区域尺寸
    onSizeChange(Size(cropSize, cropSize))
    // 绘制蒙版
    scope.drawDimmedRegions(horizontalPadding, cropSize)
}

@Composable
fun BoxScope.CropperMask(
    onSizeChange: (Size) -> Unit
) {
    // The Canvas lambda's receiver is passed as scope, so both DrawScope references are the same.
    Canvas(modifier = Modifier.matchParentSize()) {
        drawCropperCanvas(onSizeChange, this)
    }
}
