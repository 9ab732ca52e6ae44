/*
 * Draws an animated ring chart from a list of PieSlice values, with the first slice's share shown
 * in the middle as a percentage. TaskCompletionPieChart sums the values, keeps one Animatable per
 * slice and animates each one to that slice's cumulative end angle. drawPieWithLabel formats and
 * measures the label, and drawPieSlices turns each pair of neighbouring cumulative angles into one
 * arc starting at the top. When the sum is not positive, only an empty square of the same size is
 * laid out.
 */
package com.galvidor.q120.task.recordNew

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import chart.PieSlice

import kotlinx.coroutines.launch

/**
 * 任务完成率饼图，支持动画、尺寸自适应
 *
 * @param modifier 外部修饰符
 * @param dataSource 数据数组，中心文本取第一项的占比
 * @param strokeWidth 饼图环形的线宽，默认22dp
 * @param animationSpec 绘制动画，默认按800毫秒绘制
 */
@Composable
fun TaskCompletionPieChart(
    modifier: Modifier = Modifier,
    dataSource: List<PieSlice>,
    strokeWidth: Dp = 22.dp,
    animationSpec: AnimationSpec<Float> = tween(800)
) {
    // Recomputed only when the list changes. A sum of zero, which includes an empty list, turns
    // off both the animation and the drawing.
    val total = remember(dataSource) {
        dataSource.sumOf { it.value.toDouble() }.toFloat()
    }

    // 动画数组，每个扇区各自独立动画
    val animatedSweepAngles = remember(dataSource.size) {
        // Keyed on the size only, so a new list of the same length keeps the existing Animatables
        // and animates on from their current values. A new size starts every one at 0.
        dataSource.map { Animatable(0f) }
    }

    // 只在 dataSource 变化时执行并发动画
    LaunchedEffect(dataSource) {
        if (total > 0) {
            var acc = 0f
            dataSource.forEachIndexed { idx, slice ->
                val targetSweep = slice.value / total * 360f
                // The targets are cumulative, not per slice: values 3 and 1 give a total of 4 and
                // end angles of 270 and 360.
                acc += targetSweep
                val endAngle = acc
                // Each slice animates in its own child coroutine, so all of them run at once. The
                // effect is cancelled and restarted when dataSource changes.
                launch {
                    animatedSweepAngles[idx].animateTo(
                        targetValue = endAngle,
                        animationSpec = animationSpec
                    )
                }
            }
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 饼图主体
        if (total > 0) {
            drawPieWithLabel(
                animatedSweepAngles,
                dataSource,
                strokeWidth,
                total
            )
        } else {
            // The square placeholder matches the chart Canvas's height, so the layout keeps its
            // size when there is nothing to draw.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun drawPieWithLabel(
    animatedSweepAngles: List<Animatable<Float, AnimationVector1D>>,
    dataSource: List<PieSlice>,
    strokeWidth: Dp,
    total: Float
) {
    val textMeasurer = rememberTextMeasurer()

    // Reached only when total is positive, so the list is non-empty. Locale.US fixes the decimal
    // point, so 3 out of 4 gives "75.00".
    val perNum = String.format(Locale.US, "%.2f", dataSource.first().value * 100 / total)

    val text = "$perNum%"
    val textStyle = TextStyle(fontSize = 18.sp)
    val textLayoutResult = textMeasurer.measure(
        text = text,
        style = textStyle
    )

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        drawPieSlices(
            strokeWidth,
            animatedSweepAngles,
            textLayoutResult,
            dataSource
        )
    }
}

/**
 * 绘制扇区与中心文本
 */
fun DrawScope.drawPieSlices(
    strokeWidth: Dp,
    animatedSweepAngles: List<Animatable<Float, AnimationVector1D>>,
    textLayoutResult: TextLayoutResult,
    dataSource: List<PieSlice>
) {

    // Insets the arc by half the stroke on each side, so the stroke, which is centred on the arc's
    // path, stays inside the canvas.
    val strokePadding = if (strokeWidth > 0.dp) strokeWidth.toPx() / 2 else 0f
    val arcSize = Size(
        width = size.width - 2 * strokePadding,
        height = size.height - 2 * strokePadding
    )

    // 1. 绘制内部饼扇区
    var startAngle = -90f
    // Each sweep is this cumulative angle minus the previous one, so 270 and 360 draw arcs of 270
    // and 90 degrees, clockwise from -90, the top.
    animatedSweepAngles.forEachIndexed { index, animatable ->
        val sweepAngle = animatable.value - (if (index > 0) animatedSweepAngles[index - 1].value else 0f)
        // With a zero stroke width no arc is drawn, but startAngle still advances.
        if (strokePadding > 0f) {
            drawArc(
                color = dataSource[index].color,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(strokePadding, strokePadding),
                size = arcSize,
                style = Stroke(strokeWidth.toPx())
            )
        }
        startAngle += sweepAngle
    }

    // 2. 绘制文本
    val centerX = size.width / 2f
    // The text's top-left is the centre minus half the measured text size on each axis.
    val centerY = size.height / 2f

    // 文本水平垂直居中
    drawText(
        textLayoutResult,
        topLeft = Offset(
            centerX - textLayoutResult.size.width / 2,
            centerY - textLayoutResult.size.height / 2
        )
    )
}
