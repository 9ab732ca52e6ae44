/*
 * Draws a map as one Compose canvas in layers: the map render data, point icons with their name
 * labels, then gray lanes and blue lanes. Each layer is a lambda remembered against its own
 * inputs, so it is rebuilt only when those inputs change. The layers are joined into a single
 * drawWithContent callback, and the Canvas body itself draws nothing.
 */
package com.galvidor.a102.osm

import android.graphics.PointF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.MapRenderData
import com.galvidor.view.drawA102Points
import com.galvidor.view.DrawA102TaskPointData

/**
 * Returns null without drawing when the list is null; otherwise it draws the lanes in a fixed
 * light gray, sized by the config scale.
 */
fun drawGrayLanes(
    lanePosList: List<PointF?>?,
    mapConfigFile: MapConfigFile,
    drawScope: DrawScope
) = lanePosList?.let {
    drawScope.DrawA102TaskPointData(it, Color(191, 191, 191), mapConfigFile.scale)
}

fun drawPointIcons(
    allPoints: List<A102PointBean>?,
    ponitBm: ImageBitmap,
    textList: List<TextLayoutResult>?,
    mapConfigFile: MapConfigFile,
    drawScope: DrawScope
) = allPoints?.let {
    // The !! relies on the caller passing labels whenever points are present, which OsmLaneDrawer
    // guarantees.
    drawA102Points(drawScope, it, ponitBm, textList!!, mapConfigFile.scale)
}

/**
 * Same as drawGrayLanes, but draws in blue.
 */
fun drawBlueLanes(
    lanePosList: List<PointF?>?,
    mapConfigFile: MapConfigFile,
    drawScope: DrawScope
) = lanePosList?.let {
    drawScope.DrawA102TaskPointData(it, Color(51, 146, 255), mapConfigFile.scale)
}

@Composable
fun BoxScope.OsmLaneDrawer(
    modifier: Modifier = Modifier,
    data: MapRenderData?,    // 加载到的地图相关数据
    mapConfigFile: MapConfigFile,   // 当前渲染的配置
    // 地图信息
    allPoints: List<A102PointBean>? = null, // 路径站点信息
    // 路径数据，bluePosList 以蓝色绘制
    bluePosList: List<PointF?>? = null,
    // 路径数据，graysList 以灰色绘制
    graysList: List<PointF?>? = null
) {
    // Label size follows the map scale; for example, a scale of 2 gives 4 × 2 = 8sp text.
    val fontSettings = TextStyle(
        color = colorResource(R.color.FF333333),
        fontSize = (4 * mapConfigFile.scale).sp
    )
    val textMeasurer = rememberTextMeasurer()
    // Labels are remeasured when allPoints or the scale changes; textList is null exactly when allPoints
    // is null, which keeps the !! in drawPointIcons from throwing.
    val textList = remember(allPoints, mapConfigFile.scale) {
        allPoints?.map { bean -> textMeasurer.measure(bean.siteName, fontSettings) }
    }

    val bt = ImageBitmap.imageResource(id = R.mipmap.ic_a102_point)
    // Keyed only on data, so a new data instance rebuilds this layer and any other change leaves
    // it cached.
    val drawContent = remember(data) {
        { drawScope: DrawScope -> drawRenderData(data, drawScope) }
    }
    // Keyed on the whole mapConfigFile, so a scale change also rebuilds the icon layer.
    val drawPoint = remember(allPoints, textList, mapConfigFile) {
        { drawScope: DrawScope -> drawPointIcons(allPoints, bt, textList, mapConfigFile, drawScope) }
    }
    val drawBackPoses = remember(bluePosList, mapConfigFile) {
        { drawScope: DrawScope -> drawBlueLanes(bluePosList, mapConfigFile, drawScope) }
    }
    val drawForePoses = remember(graysList, mapConfigFile) {
        { drawScope: DrawScope -> drawGrayLanes(graysList, mapConfigFile, drawScope) }
    }
    // Each layer paints over the ones before it, so blue lanes end up above gray lanes, which sit
    // above the icons and the map.
    val drawLayers: (ContentDrawScope) -> Unit = remember(drawContent, drawPoint, drawForePoses, drawBackPoses) {
        { scope ->
            drawContent(scope)
            drawPoint(scope)
            drawForePoses(scope)
            drawBackPoses(scope)
        }
    }
    Canvas(modifier = modifier
        .drawWithContent(drawLayers)
    ) {
        // 绘制均在 drawWithContent 中完成
    }
}

/**
 * Passes renderData, even when null, straight to the scope's drawMapRenderData.
 */
private fun drawRenderData(renderData: MapRenderData?, scope: DrawScope) {
    scope.drawMapRenderData(renderData)
}
