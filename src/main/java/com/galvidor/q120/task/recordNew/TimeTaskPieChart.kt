/*
 * Draws an animated ring chart with leader lines and percentage labels from a list of PieSlice
 * values. TimeTaskPieChart sums the values and keeps one Animatable per slice that holds the
 * slice's cumulative end angle. Whenever the data changes, it animates all of them toward new
 * targets. pieChartWithLabels measures a percentage text and a label text for each slice once per
 * data source, then passes everything to drawPieSlices inside a Canvas. drawPieSlices takes each
 * sweep as the difference between neighbouring cumulative angles and draws arcs clockwise from the
 * top, each followed by a two-segment line and the two texts, all looked up by the same index.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chart.PieSlice
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.launch

// 绘制饼图的内部函数
private fun drawPieSlices(
    strokeWidth :Dp,
    animatedSweepAngles: List<Animatable<Float, AnimationVector1D>>,
    dataSource: List<PieSlice>,
    textMeasureResults: List<Pair<TextLayoutResult, TextLayoutResult>>,
    drawScope: DrawScope
) {
    // -90 degrees puts the first slice at twelve o'clock; each iteration adds its sweep, so the
    // next arc starts where the previous one ended.
    var startAngle = -90f // 绘制起始角度
    // 1. 计算饼图的精确边界
    // 圆弧向内缩进描边宽度的一半
    val radius = if (strokeWidth > 0.dp) {

        // 将 Dp 的宽度转换为像素，然后取一半
        with(drawScope) { strokeWidth.toPx() } / 2f
    } else {
        // With no stroke the oval fills the whole canvas.
        0f
    }


    val width = drawScope.size.width
    val height = drawScope.size.height

    // Insetting the oval by half the stroke keeps a normal stroke inside the canvas; for example,
    // a 32dp stroke at density 2 is 64px, so the oval is inset 32px on each side.
    val sizeOval = Size(width - 2 * radius, height - 2 * radius)
    val topLeftOval = Offset(radius, radius)

    // biggest scales the first leader segment relative to the canvas size; lower scales the
    // horizontal segment and remembers which of 0.55 or 0.62 was used last.
    var biggest = 0.55f
    var lower = 0.55f

    // Holds the previous labelled slice's middle angle in radians; 0 skips the proximity test
    // below.
    var preEndY = 0f
    // 绘制饼图切片
    animatedSweepAngles.forEachIndexed { index, animatedAngle ->
        val currentAnimatedSweep = animatedAngle.value
        // The Animatables hold cumulative end angles, so a slice's own sweep is the difference
        // from its predecessor; for example, values 90, 216 and 360 give sweeps of 90, 126 and
        // 144.
        val previousAnimatedSweep =
            if (index > 0) animatedSweepAngles[index - 1].value else 0f
        val sweep = currentAnimatedSweep - previousAnimatedSweep

        // The last slice is drawn with a stroke 30px wider than the others.
        drawScope.drawArc(
            color = dataSource[index].color,
            startAngle = startAngle,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = topLeftOval,
            size = sizeOval,
            style = androidx.compose.ui.graphics.drawscope.Stroke(
                width = if (index == animatedSweepAngles.lastIndex) with(drawScope) { strokeWidth.toPx() }+30 else  with(drawScope) { strokeWidth.toPx() }
            )
        )
        // Zero-width slices, which include every slice while all Animatables are still at 0, get
        // no leader line or text.
        if (sweep > 0) {
            val middleAngle = startAngle + sweep / 2
            val middleAngleRad = Math.toRadians(middleAngle.toDouble())
            // The leader starts on the ellipse inscribed in the whole canvas, at the slice's
            // middle angle, which is the outer edge of a normal-width stroke.
            val corX = (width / 2) * (1 + cos(middleAngleRad).toFloat())
            val corY = ((height / 2) * (1 + sin(middleAngleRad))).toFloat()
            val endPoint = Offset(corX, corY)

            // 与上一个切片的角度相近时，交替拉开引导线的长度
            if (preEndY != 0f && Math.toDegrees(middleAngleRad - preEndY) < 20.0) {

                // When this middle angle is less than 20 degrees past the previous one, the length
                // toggles between 0.55 and 0.62; for example, middles at -60 and -50 push the
                // second label out to 0.62, and a third at -40 brings it back to 0.55.
                biggest = if (lower == 0.55f) {
                    0.62f
                } else {
                    0.55f
                }

                lower = biggest
            } else {
                // Only the horizontal scale resets here; biggest keeps whatever value it last had.
                lower = 0.55f
            }

            // The elbow is measured from width/1.8 and height/1.8 rather than the centre, so it is
            // shifted slightly right and down, then pushed out along the middle angle by biggest.
            val centerX = width / 1.8f + width * biggest * cos((middleAngleRad)).toFloat()
            val centerY = height / 1.8f + (height * biggest * sin(middleAngleRad)).toFloat()
            preEndY = middleAngleRad.toFloat()
            val centerOff = Offset(centerX, centerY)
            // Middle angles from -90 to 90 lie on the right half, so the horizontal segment runs
            // right there and left otherwise; its length is 100 times lower, 55 or 62 pixels.
            val centerOff2 = if (middleAngle <= 90) {
                Offset(centerX + 100 * lower, centerY)
            } else
                Offset(centerX - 100 * lower, centerY)

            drawScope.drawLine(
                color = dataSource[index].color,
                start = endPoint,
                end = centerOff,
                strokeWidth = 4f
            )
            drawScope.drawLine(
                color = dataSource[index].color,
                start = centerOff,
                end = centerOff2,
                strokeWidth = 4f
            )
            val (percentageResult, labelTextResult) = textMeasureResults[index]
            // On the right half the text starts at the line end; on the left it is shifted by its
            // own width so that it ends there. The percentage is centred vertically on the line,
            // and the label sits 2px below it.
            val topLeftPercent = Offset(
                x = if (middleAngle <= 90) centerOff2.x else centerOff2.x - percentageResult.size.width,
                y = centerOff2.y - percentageResult.size.height / 2
            )
            drawScope.drawText(
                textLayoutResult = percentageResult,
                topLeft = topLeftPercent
            )


            // 绘制标签文字 (放在百分比下方，或者根据角度调整位置)
            // 垂直偏移，让标签在百分比下方
            // 水平居中可能需要根据文字宽度调整
            val topLeftLabel = Offset(
                x = if (middleAngle <= 90) centerOff2.x else centerOff2.x - labelTextResult.size.width,
                y = centerOff2.y + percentageResult.size.height / 2 + 2f
            )
            drawScope.drawText(
                textLayoutResult = labelTextResult,
                topLeft = topLeftLabel
            )
        }
        startAngle += sweep

    }

}

/* ------------------------------------------------------------ */
/*  绘图饼状图  */
/* 带标签的百分比饼图 */
@Composable
fun pieChartWithLabels(
    animatedSweepAngles: List<Animatable<Float, AnimationVector1D>>,
    dataSource: List<PieSlice>,
    total: Float,
    strokeWidth:Dp=32.dp
) {
    // --- 预测量文本尺寸 (为了动态计算middleAngle和textWidth) ---
    val textMeasurer = rememberTextMeasurer()

    val textStyle = TextStyle(color = Color.Black, fontSize = 12.sp) // 示例样式
    // Measurement is remembered per dataSource instance, and total is derived from the same list.
    // For example, a value of 3 out of a total of 12 gives "25.0%"; Locale.US keeps the decimal
    // separator a dot.
    val textMeasureResults = remember(dataSource) {
        dataSource.map { item ->
            val percentage = 100 * item.value / total
            // 百分比格式为 "80.0%"
            val percentageText = String.format(Locale.US, "%.1f", percentage) + "%"
            Pair(
                textMeasurer.measure(percentageText, textStyle),
                textMeasurer.measure(item.label, textStyle)
            )
        }
    }

    // --- Canvas 绘制 ---
    Canvas(
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .aspectRatio(1f),
        onDraw = {
            // 调用绘制饼图的内部函数
            drawPieSlices(
                strokeWidth,
                animatedSweepAngles,
                dataSource,
                textMeasureResults,
                this
            )
        }
    )
}

/**
 * 可跟随数据更新的、动画化的百分比饼图。
 *
 * @param modifier 应用于饼图容器的Modifier。饼图的尺寸将由此Modifier或其父级决定。
 * @param dataSource 饼图的数据源，每个元素代表一个切片。
 * @param animationSpec 定义动画效果的规格，默认为时长为0的tween动画。
 */
@Composable
fun TimeTaskPieChart(
    modifier: Modifier = Modifier,
    dataSource: List<PieSlice>,
    animationSpec: AnimationSpec<Float> = tween(
        durationMillis = 0 // 可调整动画时长
    )
) {
    // 计算数据的总和，只有当dataSource变化时才重新计算
    val total = remember(dataSource) {
        // Summed as Double, then narrowed to Float; an empty list gives 0, which selects the
        // placeholder below.
        dataSource.sumOf { it.value.toDouble() }.toFloat()
    }

    // 为每个扇形记录最终的累计角度，然后创建对应的Animatable来驱动动画。
    // Animatable会从其初始（或上次）值平滑过渡到目标值。
    // 当 dataSource 的 size 变化时，此逻辑块会重新运行，
    // 以确保 animatedSweepAngles 数组与新的数据源对齐，同时重置动画状态。
    val animatedSweepAngles: List<Animatable<Float, AnimationVector1D>> =
        remember(dataSource.size) {
            // Keyed only on the size, so a new list of the same length reuses the existing
            // Animatables and slices move from their current angles; a change in length creates
            // new ones starting at 0.
            dataSource.map { Animatable(0f) }
        }

    // 使用LaunchedEffect来响应dataSource的变化并触发动画。
    // 当dataSource引用或内容变化时，此effect会重新运行。
    LaunchedEffect(dataSource) {
        var cumulativeAngle = 0f
        // With a total of 0 no animation starts and no division happens.
        if (total > 0) { // 确保总值有效
            dataSource.forEachIndexed { index, item ->
                // 计算当前切片结束时的累计角度
                cumulativeAngle += (item.value / total) * 360f
                // Targets are cumulative, so the last one reaches 360 up to float rounding; for
                // example, values 1, 1 and 2 give 90, 180 and 360.
                val targetAngle = cumulativeAngle // 此切片动画的目标累计角度

                // 为每个Animatable并发启动动画。
                // 如果Animatable已经存在（例如，相同数量的切片，但值不同），
                // 它将从其当前值动画到新的targetValue。
                // 如果Animatable是新的（例如，切片数量增加），它将从0f动画到targetValue。
                launch {
                    // Each animateTo runs in its own child coroutine, so all slices move in
                    // parallel. A new dataSource cancels this effect along with its running
                    // animations, and the next targets start from wherever they stopped. With the
                    // default zero-length tween, the angles jump straight to their targets.
                    animatedSweepAngles[index].animateTo(targetAngle, animationSpec)
                }
            }
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // 检查总值是否有效，避免除以零
        if (total > 0) {
            // Uses the default 32dp stroke.
            pieChartWithLabels(
                animatedSweepAngles,
                dataSource,
                total
            )
        } else {
            // 当没有数据或总值为0时，可以显示一个空的占位符或者特定的UI
            // 使用与有效图表相同的aspectRatio，以保持视觉一致性
            Spacer(
                Modifier
                    .fillMaxWidth(0.4f)
                    .aspectRatio(1f)
            )
        }
        // Fixed gap below either the chart or the placeholder.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
