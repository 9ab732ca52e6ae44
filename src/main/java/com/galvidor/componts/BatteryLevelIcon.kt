/*
 * Draws a battery icon whose fill width and colour follow the charge level. A rounded frame, a
 * small cap on its right and an inner fill scaled by the level are painted on a 24×12 dp canvas. A
 * charging icon follows when isCharge is true.
 */
package com.galvidor.componts

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R

/**
 * 电量图标：电池外框内按电量（0-100）填充；离线时置灰，电量不超过 20 时为红色；充电时后面显示充电图标
 */
@Composable
fun BatteryLevelIcon(level: Int, isOnline: Boolean, isCharge: Boolean) {
    val frameColor = colorResource(R.color.FF999999)
    val fillColor = colorResource(
        when {
            !isOnline -> R.color.FFCCCCCC
            level <= 20 -> R.color.FFFF3B3B
            else -> R.color.FF06BD54
        }
    )
    // The level is clamped before scaling, so 150 fills fully and -5 fills nothing.
    val fraction = level.coerceIn(0, 100) / 100f
    Row(verticalAlignment = Alignment.CenterVertically) {
        Canvas(modifier = Modifier.size(width = 24.dp, height = 12.dp)) {
            val stroke = 1.dp.toPx()
            val capWidth = 2.dp.toPx()
            // The cap takes the last 2 dp of the 24 dp width, leaving 22 dp for the body.
            val bodyWidth = size.width - capWidth
            val corner = CornerRadius(2.dp.toPx())
            // 外框
            drawRoundRect(
                color = frameColor,
                topLeft = Offset(stroke / 2, stroke / 2),
                size = Size(bodyWidth - stroke, size.height - stroke),
                cornerRadius = corner,
                style = Stroke(stroke)
            )
            // 正极
            drawRect(
                color = frameColor,
                topLeft = Offset(bodyWidth, size.height / 3),
                size = Size(capWidth, size.height / 3)
            )
            // 电量
            val inset = stroke * 2
            // The fill sits two stroke widths inside the frame on each side, so with a 22 dp body
            // and a level of 50 it is (22 - 4) × 0.5 = 9 dp wide.
            drawRoundRect(
                color = fillColor,
                topLeft = Offset(inset, inset),
                size = Size((bodyWidth - inset * 2) * fraction, size.height - inset * 2),
                cornerRadius = CornerRadius(1.dp.toPx())
            )
        }
        // The charging icon is added beside the canvas, not inside it, so the battery drawing
        // keeps its size.
        if (isCharge) {
            Image(
                painter = painterResource(R.drawable.ic_charging),
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
        }
    }
}
