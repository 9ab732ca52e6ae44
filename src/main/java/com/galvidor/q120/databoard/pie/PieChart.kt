/*
 * Draws an animated pie chart with a legend underneath, built from a list of CleanModeItem values.
 * WePieChart sums the values and keeps one Animatable per item whose value is that item's
 * cumulative end angle; a LaunchedEffect animates all of them toward their targets whenever the
 * data changes. PieCanvas measures the centre and value labels once and calls drawPieSlices on
 * every draw frame. drawPieSlices turns each cumulative angle into a slice sweep and paints a ring
 * segment with a leader line and label, or a filled wedge when there is no stroke. The angles, the
 * data and the measured labels are all read by the same index, so their order and count must
 * match.
 */
package com.galvidor.q120.databoard.pie

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import chart.CleanModeItem
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * 将饼图的每一段扇形绘制到画布上。
 */
private fun drawPieSlices(
    strokeWidth: Dp,
    animatedSweepAngles: List<Animatable<Float, AnimationVector1D>>,
    textLayoutResult: TextLayoutResult,
    dataSource: List<CleanModeItem>,
    textMeasureResults: List<TextLayoutResult>,
    canvas: DrawScope
) {
    // The first slice starts at 12 o'clock, because canvas angles run clockwise from 3 o'clock;
    // each later slice begins where the previous one ended.
    var startAngle = -90f
    val hasStroke = strokeWidth > 0.dp
    // Half the stroke width is inset on every side so the stroked ring stays inside the canvas; a
    // stroke of zero or less switches the loop to filled wedges.
    val inset = if (hasStroke) with(canvas) { strokeWidth.toPx() } / 2f else 0f

    val arcSize = Size(
        width = canvas.size.width - inset * 2,
        height = canvas.size.height - inset * 2
    )

    // These factors set how far each label's bend sits from the centre, as that factor times the
    // full canvas width; 0.55 therefore puts the bend at 1.1 radii, just outside the circle.
    var positionFactor = 0.55f
    var innerFactor = 0.55f

    // Holds the mid angle, in radians, of the last labelled slice; 0 is read as no previous label,
    // so a label at exactly 0 radians also skips the check for the next one.
    var lastAngle = 0.0f

    // Each animatable holds a cumulative end angle, so a slice's own sweep is its value minus the
    // previous one; for example, values 90, 270 and 360 give sweeps of 90, 180 and 90.
    animatedSweepAngles.forEachIndexed { index, animatable ->
        val sweepAngle = animatable.value - (if (index > 0) animatedSweepAngles[index - 1].value else 0f)

        if (inset > 0) {
            // 绘制环形
            canvas.drawArc(
                color = dataSource[index].color,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = arcSize,
                style = Stroke(with(canvas) { strokeWidth.toPx() })
            )
            // Slices with no width get no leader line or label.
            if (sweepAngle > 0) {
                // 外点：扇区中线在圆周上的点
                val midAngle = startAngle + sweepAngle / 2
                // For example, a slice running from -90 to 0 has a midAngle of -45, which is in
                // the upper-right quarter.
                val rad = Math.toRadians(midAngle.toDouble())

                // This point lies on the circle whose radius is half the canvas size, which is the
                // canvas edge rather than the centre of the stroke.
                val arcPoint = Offset(
                    x = canvas.size.width / 2 * (1 + cos(rad).toFloat()),
                    y = (canvas.size.height / 2 * (1 + sin(rad))).toFloat()
                )

                // 与上一扇区角度相近时交替使用两档距离，避免标签重叠
                if (lastAngle != 0.0f && Math.toDegrees(rad - lastAngle) < 20) {
                    // When this mid angle is less than 20 degrees past the previous label's, the
                    // factor flips between 0.55 and 0.62; mid angles of -80 and -70 put the second
                    // label at 0.62.
                    innerFactor = if (positionFactor == 0.55f) 0.62f else 0.55f
                    positionFactor = innerFactor
                } else {
                    // For slices far apart, positionFactor returns to 0.55 while innerFactor keeps
                    // its last value.
                    positionFactor = 0.55f
                }

                // 拐点：扇区中线延长到圆外的点
                val innerPoint = Offset(
                    x = canvas.size.width / 2 + canvas.size.width * innerFactor * cos(rad).toFloat(),
                    y = canvas.size.height / 2 + (canvas.size.height * innerFactor * sin(rad)).toFloat()
                )

                // This is stored after the comparison, so the next slice is compared with this
                // one.
                lastAngle = rad.toFloat()

                // 水平延伸线终点
                val extendedPoint = if (midAngle <= 90) {
                    // Mid angles up to 90 are on the right half, so the line runs right by 100 ×
                    // positionFactor pixels, which is 55 or 62.
                    Offset(
                        x = innerPoint.x + 100 * positionFactor,
                        y = innerPoint.y
                    )
                } else {
                    // Slices on the left half, with a mid angle above 90, extend leftward by the
                    // same length.
                    Offset(
                        x = innerPoint.x - 100 * positionFactor,
                        y = innerPoint.y
                    )
                }

                // 绘制引线（圆周点 → 拐点）
                canvas.drawLine(
                    color = Color.Black,
                    start = arcPoint,
                    end = innerPoint
                )

                // 绘制外延线（拐点 → 水平终点）
                canvas.drawLine(
                    color = Color.Black,
                    start = innerPoint,
                    end = extendedPoint
                )

                // 绘制文字
                val valueText = textMeasureResults[index]

                // 调整文本位置 (右侧从点对齐, 左侧从点往左偏移文本宽度)
                val textLeft = if (midAngle <= 90) {
                    // On the right side the text starts at the end of the line.
                    extendedPoint.x
                } else {
                    // On the left side the text is shifted left by its measured width so that it
                    // ends at the end of the line.
                    extendedPoint.x - valueText.size.width
                }
                // The text is centred vertically on the horizontal line.
                val textTop = extendedPoint.y - valueText.size.height / 2

                canvas.drawText(
                    textLayoutResult = valueText,
                    topLeft = Offset(textLeft, textTop)
                )

                // The centre label goes at the same spot for every labelled slice and once more
                // after the loop.
                val centerText = Offset(
                    x = canvas.size.width / 2 - textLayoutResult.size.width / 2,
                    y = canvas.size.height / 2 - textLayoutResult.size.height / 2
                )
                // 绘制中心文字
                canvas.drawText(textLayoutResult, topLeft = centerText)
            }
        } else {
            // 绘制实心扇形
            canvas.drawArc(
                color = dataSource[index].color,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = true,
                topLeft = Offset.Zero,
                size = canvas.size
            )
        }
        // Moving the start by the sweep keeps the slices next to each other with no gaps.
        startAngle += sweepAngle
    }

    // This draw runs whatever the mode, so the centre text also appears for filled wedges or when
    // no slice has a positive sweep.
    val centerText = Offset(
        x = canvas.size.width / 2 - textLayoutResult.size.width / 2,
        y = canvas.size.height / 2 - textLayoutResult.size.height / 2
    )
    // 绘制中心文字
    canvas.drawText(textLayoutResult, topLeft = centerText)
}


/**
 * 饼图的图例（色点 + 名称 + 占比）。
 */
@Composable
fun PieLegend(dataSource: List<CleanModeItem>, total: Float) {
    // Shows one row per item, with rows 10 dp apart.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        dataSource.forEach { entry ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A colour dot that matches the slice colour.
                Box(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(10.dp)
                        .background(entry.color, shape = CircleShape)
                )
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = entry.label,
                    color = colorResource(com.galvidor.base.R.color.FF333333),
                    fontSize = 13.sp
                )
                // The weighted spacer pushes the percentage to the end of the row.
                Spacer(Modifier.weight(1f))
                // A zero total shows "0%" instead of dividing by zero.
                val percentText = if (total == 0f) {
                    "0%"
                } else {
                    // For example, a value of 1 out of a total of 3 gives 33.333…, shown as
                    // "33.3%"; Locale.US keeps the decimal point a dot.
                    val percent = 100f * entry.value / total
                    "${String.format(Locale.US, "%.1f", percent)}%"
                }
                Text(
                    modifier = Modifier.padding(end = 16.dp),
                    text = percentText,
                    color = colorResource(com.galvidor.base.R.color.FF333333),
                    fontSize = 13.sp
                )
            }
        }
    }
}

/**
 * 饼图的画布部分，负责调用 drawPieSlices 绘制每个扇区。
 */
@Composable
fun PieCanvas(
    animatedSweepAngles: List<Animatable<Float, AnimationVector1D>>,
    dataSource: List<CleanModeItem>,
    strokeWidth: Dp,
    total: Float
) {
    // The centre label fills the times string with the total cut down to an Int; it is measured
    // again on every recomposition.
    val centerMeasureResult = rememberTextMeasurer().measure(
        text = stringResource(com.galvidor.base.R.string.times, total.toInt()),
        style = TextStyle(fontSize = 18.sp)
    )

    val textMeasurer = rememberTextMeasurer()
    val style = TextStyle(
        color = Color.Black,
        fontSize = 12.sp
    )

    // Value labels are measured once for each dataSource and reused across animation frames, in
    // the same index order as the data.
    val textMeasureResults = remember(dataSource) {
        dataSource.map {
            // Values are cut toward zero, so 12.9 is shown as 12.
            textMeasurer.measure(text = it.value.toLong().toString(), style = style)
        }
    }

    // A square canvas half the available width; its size sets the radius that drawPieSlices uses.
    Canvas(modifier = Modifier
        .fillMaxWidth(0.5f)
        .aspectRatio(1f)) {
        // This runs on every draw, so each animation frame repaints with the current animatable
        // values.
        drawPieSlices(strokeWidth, animatedSweepAngles, centerMeasureResult, dataSource, textMeasureResults, this)
    }
}

/**
 * 饼状图组件（带动画效果）。
 */
@Composable
fun WePieChart(
    modifier: Modifier = Modifier,
    dataSource: List<CleanModeItem>,
    strokeWidth: Dp = 25.dp,
    animationSpec: AnimationSpec<Float> = tween(durationMillis = 800)
) {
    // 计算总值
    val totalValue = remember(dataSource) { dataSource.sumOf { it.value.toDouble() }.toFloat() }

    // 每个扇形累计结束角度的动画 (从 0f 开始)
    val animatedSweepAngles = remember(dataSource.size) {
        // Keyed only on the size: new data of the same length reuses these animatables, so slices
        // animate from their current angles, while a new length starts every angle at 0.
        dataSource.map { Animatable(0f) }
    }

    // 当数据变化时重新触发动画
    LaunchedEffect(dataSource) {
        // With no positive total there is nothing to divide by, so the animatables stay where they
        // are and the canvas is replaced by a placeholder.
        if (totalValue <= 0f) return@LaunchedEffect

        // 按顺序累计每个扇形的目标结束角度
        var accumulated = 0f
        // The effect restarts for each new dataSource, which cancels any animations still running
        // for the old one.
        dataSource.forEachIndexed { index, item ->
            val targetSweep = item.value / totalValue * 360f
            // Targets are cumulative: values of 1, 2 and 1 (total 4) give 90, 270 and 360.
            accumulated += targetSweep
            // Copied into a val because the launched coroutine runs later, and reading the var at
            // that point would give every slice the final sum.
            val target = accumulated
            // Each slice animates in its own child coroutine, so they all run at the same time
            // with the same spec.
            launch {
                animatedSweepAngles[index].animateTo(
                    targetValue = target,
                    animationSpec = animationSpec
                )
            }
        }
    }

    // 饼图与图例纵向排列
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Draws the pie only when the total is positive.
        if (totalValue > 0f) {
            PieCanvas(animatedSweepAngles, dataSource, strokeWidth, totalValue)
        } else {
            // 占位，保持布局一致
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.4f)
                    .aspectRatio(1f)
            )
        }

        Spacer(Modifier.height(20.dp))
        // The legend is shown whether or not the pie is drawn.
        PieLegend(dataSource, totalValue)
        Spacer(Modifier.height(20.dp))
    }
}
