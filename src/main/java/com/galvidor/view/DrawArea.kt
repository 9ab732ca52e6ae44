/*
 * Draws each area as a closed outline built from its screen contour points, and fills and numbers
 * the selected ones. Selected areas are sorted by time, and an area's place in that order gives
 * its label, which is measured once per list or style change and then drawn inside a circle. On
 * every draw pass one Region is built per area and handed, together with the latest layout
 * coordinates, to onRegions. Taps forward their offset and the same coordinates to clickArea.
 */
package com.galvidor.view

import android.graphics.Region
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.AreaBean

@Composable
fun DrawArea(
    modifier: Modifier = Modifier,
    areaList: List<AreaBean>,
    scale: Float,
    onRegions: (List<Region>, LayoutCoordinates?) -> Unit = { _, _ -> },
    clickArea: (Offset, LayoutCoordinates?) -> Unit = { _, _ -> },
) {
    // Holds the coordinates from the most recent layout; stays null until the first layout, and
    // both callbacks receive it.
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // The label size follows the scale, so a scale of 1.5 gives 18sp.
    val fontSizeSp = (12 * scale).sp
    val textColor = colorResource(R.color.FFFF8730)
    val textStyle = TextStyle(
        color = textColor,
        fontSize = fontSizeSp
    )


    // Only selected areas are kept, ordered by ascending time: selected areas with times 30 and 10
    // get labels 2 and 1.
    val sortedAreaList = areaList.filter { it.isSelected }.sortedWith{a1, a2 ->
        compareValues(a1.time, a2.time)
    }

    val textMeasurer = rememberTextMeasurer()
    // The labels are measured again only when the sorted list or the text style changes, not on every draw.
    val textLayoutResults: List<TextLayoutResult> = remember(sortedAreaList, textStyle) {
        sortedAreaList.map {
            // Labels are 1-based positions in the sorted list.
            textMeasurer.measure((sortedAreaList.indexOf(it) + 1).toString(), textStyle)
        }
    }
    // The list is rebuilt on recomposition and cleared at the start of each draw, so onRegions
    // only sees the current pass.
    val regions = ArrayList<Region>()
    Canvas(modifier = modifier.onGloballyPositioned {
        coordinates.updateCoordinates(it)
    }.pointerInput(Unit) {
        detectTapGestures(onTap = {
            clickArea(it, coordinates.getCoordinates())
        })
    }) {
        regions.clear()
        drawAreas(areaList, regions, sortedAreaList, scale, textLayoutResults)
        onRegions(regions, coordinates.getCoordinates())
    }

}

private fun MutableState<LayoutCoordinates?>.updateCoordinates(layoutCoordinates: LayoutCoordinates) {
    this.value = layoutCoordinates
}

private fun MutableState<LayoutCoordinates?>.getCoordinates(): LayoutCoordinates? {
    return this.value
}

/**
 * Adds one Region per area in areaList order, so regions[i] belongs to areaList[i];
 * textLayoutResults must line up index by index with sortedAreaList.
 */
fun DrawScope.drawAreas(
    areaList: List<AreaBean>,
    regions: MutableList<Region> = ArrayList(),
    sortedAreaList: List<AreaBean>,
    scale: Float,
    textLayoutResults: List<TextLayoutResult>
) {
    val startColor = Color.Green
    val areaColor = Color(77, 136, 255, 64)
    val contourColor = Color(255, 135, 48, 255)
    val notFixedColor = Color(255, 233, 217, 255)
    areaList.forEach {
        val path = Path()
        // The first point starts the path, later points add straight edges, and close() joins the
        // last point back to the first.
        it.contourScreen.forEachIndexed { index, pointF ->
            if (index == 0) {
                path.moveTo(pointF.x, pointF.y)
            } else {
                path.lineTo(pointF.x, pointF.y)
            }
        }
        path.close()


        val region = Region()

        // 初始化 RectF 并计算边界
        val bounds = RectF()
        if (path is AndroidPath){
            // Exact bounds are truncated to ints to build the clip region that limits the path's
            // Region.
            path.internalPath.computeBounds(bounds, true)
            // 使用 Path 和 边界 设置 Region
            region.setPath(
                path.internalPath,
                Region(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
            )
            regions.add(region)
        } else {
            // Regions can only be built from an Android-backed path, so any other path type stops
            // drawing.
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }

        // Every area gets an outline, whether or not it is selected.
        drawPath(path, contourColor, style = Stroke(width = 2 * scale))
        if (it.isSelected) {
            //选中的时候填充颜色并且显示序号
            drawPath(path, areaColor, style = Fill)
            val index = sortedAreaList.indexOf(it)
            // With a scale of 0.5 the circle radius is 12 pixels.
            val radius = 24 * scale
            // Areas with no fixed line ids get green; the rest get notFixedColor.
            val color = if (it.fixedLineIds.isNotEmpty()) notFixedColor else startColor
            drawCircle(
                color = color,
                radius = radius,
                center = Offset(it.centerScreen.x, it.centerScreen.y),
            )
            drawCircle(
                color = Color.White,
                radius = radius,
                center = Offset(it.centerScreen.x, it.centerScreen.y),
                style = Stroke(width = 2 * scale)
            )
            val textLayoutResult = textLayoutResults[index]
            // Subtracting half the measured size centres the label on centerScreen.
            drawText(
                textLayoutResult = textLayoutResult,
                topLeft = Offset(
                    it.centerScreen.x - textLayoutResult.size.width / 2,
                    it.centerScreen.y - textLayoutResult.size.height / 2
                )
            )
        }
    }
}
