/*
 * Draws a bar chart on a Canvas. Each entry gets an equal slot of the width, with a bar centred in
 * it and scaled by its total against the largest total, and its label drawn below. The bar itself
 * is drawn by the drawer, a DrawLayer that defaults to a remembered TwoColorBarDrawer.
 */
package com.galvidor.q120.databoard.bar

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chart.CleanModeItem

/**
 * 柱状图: one bar per entry, as high as its total against the largest, drawn by
 * TwoColorBarDrawer, with the entry's label under it.
 */
@Composable
fun BarChart(barChartData: List<CleanModeItem>, modifier: Modifier = Modifier, drawer: DrawLayer = remember { TwoColorBarDrawer() }) {
    Canvas(modifier = modifier) {
        if (barChartData.isEmpty()) return@Canvas
        val labelHeight = 16.dp.toPx()
        val top = 24.dp.toPx()
        // For example, 300 px wide with 5 entries gives 60 px slots, and bars 30 px wide unless 20
        // dp is smaller.
        val slot = size.width / barChartData.size
        val barWidth = (slot * 0.5f).coerceAtMost(20.dp.toPx())
        // Kept at least 1, so all-zero totals draw flat bars instead of dividing by zero.
        val max = barChartData.maxOf { it.total() }.coerceAtLeast(1f)
        val labelPaint = android.graphics.Paint().apply {
            isAntiAlias = true
            textSize = 10.sp.toPx()
            textAlign = android.graphics.Paint.Align.CENTER
            color = Color(0xFF999999).toArgb()
        }
        drawIntoCanvas { canvas ->
            barChartData.forEachIndexed { index, item ->
                val centerX = slot * index + slot / 2
                val bottom = size.height - labelHeight
                val height = (bottom - top) * item.total() / max
                drawer.draw(this, canvas, Rect(Offset(centerX - barWidth / 2, bottom - height), Size(barWidth, height)), item)
                canvas.nativeCanvas.drawText(item.label, centerX, size.height, labelPaint)
            }
        }
    }
}
