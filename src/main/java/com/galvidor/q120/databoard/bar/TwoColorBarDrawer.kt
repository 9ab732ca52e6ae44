/*
 * Draws one bar as two stacked segments and prints a number label for each above it. The top
 * segment's share of the height is the remainder (total minus value) over total, painted in the
 * bar's color; the bottom segment fills the rest in the secondary color. Both labels are centered
 * on the bar, with the remainder placed over the value.
 */
package com.galvidor.q120.databoard.bar

import android.graphics.Paint as NativePaint
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp
import chart.CleanModeItem

class TwoColorBarDrawer : DrawLayer {

    /**
     * Reused across draw calls; its color is reassigned before each rectangle is drawn.
     */
    private val composePaint = Paint().apply {
        this.isAntiAlias = true
    }

    private val nativePaint = NativePaint().apply {
        this.isAntiAlias = true
    }

    /**
     * Shared scratch bounds; the second measurement overwrites the first, so the later offsets use
     * the bottom label's height.
     */
    private val textBounds = android.graphics.Rect()

    private val backgroundColor = Color.Black.copy(alpha = 0.5f)

    init {
        nativePaint.color = backgroundColor.toArgb()
    }

    override fun draw(
        drawScope: DrawScope,
        canvas: Canvas,
        barArea: Rect,
        bar: CleanModeItem
    ) {
        val topTextPaint = NativePaint().apply {
            this.isAntiAlias = true
            this.textSize = drawScope.run { 10.sp.toPx() }
            this.textAlign = NativePaint.Align.CENTER
            this.color = bar.color().toArgb()
        }
        val bottomTextPaint = NativePaint().apply {
            this.isAntiAlias = true
            this.textSize = drawScope.run { 10.sp.toPx() }
            this.textAlign = NativePaint.Align.CENTER
            bar.secondaryColor()?.let { this.color = it.toArgb() }
        }
        val topText = (bar.total() - bar.value()).toLong().toString()
        val bottomText = bar.value().toLong().toString()
        topTextPaint.getTextBounds(topText, 0, topText.length, textBounds)
        bottomTextPaint.getTextBounds(bottomText, 0, bottomText.length, textBounds)

        val centerX = barArea.left + (barArea.right - barArea.left) / 2
        // The value label's baseline sits half its text height above the bar's top edge.
        val centerY = barArea.top - textBounds.height() / 2.0f
        // Share of the bar height taken by the remainder drawn on top
        val ratio = (bar.total() - bar.value()).coerceAtLeast(0.0f) / bar.total().coerceAtLeast(1.0f)

        // With total 10 and value 4, ratio is 0.6, so the top segment takes 60% of the height and
        // the bottom 40%; a value above total gives ratio 0 and an empty top segment.
        val barTopRect = Rect(
            offset = barArea.topLeft,
            size = Size(
                width = barArea.right - barArea.left,
                height = (barArea.bottom - barArea.top) * ratio
            )
        )
        val barBottomRect = Rect(
            offset = barTopRect.bottomLeft,
            size = Size(
                width = barArea.right - barArea.left,
                height = (barArea.bottom - barArea.top) * (1 - ratio)
            )
        )
        composePaint.color = bar.color()
        canvas.drawRect(barTopRect, composePaint)

        // With no secondary color, the bottom segment keeps the bar's color left on the paint from
        // the top segment.
        bar.secondaryColor()?.let { composePaint.color = it }
        canvas.drawRect(barBottomRect, composePaint)

        // The remainder label goes one text height plus 5 pixels above the value label.
        canvas.nativeCanvas.drawText(
            topText,
            centerX,
            centerY - textBounds.height() - 5,
            topTextPaint
        )
        canvas.nativeCanvas.drawText(bottomText, centerX, centerY, bottomTextPaint)
    }

}
