/*
 * Draws lane map data onto a Compose DrawScope. drawOsmData is the entry point for raw OSM data:
 * for each lane relation it shades the area between the left and right ways, strokes both
 * boundaries and, if the relation is one-way, adds arrows along the centre line. It then strokes
 * each standalone "line_thin" way. Every node position passes through toOffset, so map-config
 * scaling is applied in one place. drawMapRenderData draws prepared paths in a fixed layer order:
 * parking, lane fills, boundaries, then arrows.
 */
package com.galvidor.a102.osm

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.a102.MapRenderData
import com.galvidor.bean.a102.OsmData
import com.galvidor.bean.a102.OsmLaneRelation1
import com.galvidor.bean.a102.OsmWay1
import com.galvidor.utils.ConvertUtils
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun drawWay(
    scope: DrawScope,
    way: OsmWay1,
    data: OsmData,
    mapConfig: MapConfigFile
) {
    // Node refs missing from data.nodes are dropped, so the polyline joins the remaining nodes
    // directly.
    val pixels = way.nodeRefs.mapNotNull { id ->
        val n = data.nodes[id] ?: return@mapNotNull null
        toOffset(n.localX, n.localY, mapConfig)
    }

    // subType picks both the colour and, inside drawPolyline, the dash style; null or unknown
    // subtypes draw solid DarkGray.
    drawPolyline(scope,
        pixels,
        when (way.subType) {
            "solid" -> Color.Yellow
            "dashed" -> Color.Gray
            else -> Color.DarkGray
        },way.subType)
}

fun drawArrows(
    drawScope: DrawScope,
    centerLine: List<Offset>,
    color: Color
) {
    if (centerLine.size < 2) return

    val step = 8 // 箭头间隔（点数量）

    // Arrows are placed only at segments 0, 8, 16 and so on; with 20 points, i takes the values 0,
    // 8 and 16.
    for (i in 0 until centerLine.size - 1 step step) {
        if (i + 1 >= centerLine.size) continue

        val p1 = centerLine[i]
        val p2 = centerLine[i + 1]

        val dx = p2.x - p1.x
        val dy = p2.y - p1.y
        val segmentLen = sqrt(dx * dx + dy * dy)

        // Short segments are skipped so arrows do not crowd; dx=12 and dy=16 give a length of
        // exactly 20, which is skipped.
        if (segmentLen <= 20f) continue   // 太短不画

        // ---------- 箭头方向 ----------
        val angle = atan2(dy, dx)

        // ---------- 箭杆终点（箭头所在位置） ----------
        val shaftEnd = Offset(
            p1.x + dx * 0.85f,
            p1.y + dy * 0.85f
        )

        // ---------- 箭杆起点 ----------
        val tip = Offset(
            p1.x + dx * 0.7f,
            p1.y + dy * 0.7f
        )

        // ---------- 画箭杆 ----------
        drawScope.drawLine(
            color = color,
            start = tip,
            end = shaftEnd,
            strokeWidth = 1.5f,
            cap = StrokeCap.Round
        )

        // ---------- 画箭头 ----------
        val headAngle = 25f * PI / 180

        // Both head lines are subtracted from shaftEnd, so they trail back from it at ±25°. The
        // point therefore sits at 85% of the segment and faces from p1 toward p2.
        val a1 = angle + headAngle
        val a2 = angle - headAngle

        val head1 = Offset(
            shaftEnd.x - cos(a1).toFloat() * 8f,
            shaftEnd.y - sin(a1).toFloat() * 8f
        )
        val head2 = Offset(
            shaftEnd.x - cos(a2).toFloat() * 8f,
            shaftEnd.y - sin(a2).toFloat() * 8f
        )

        drawScope.drawLine(color, shaftEnd, head1, 1.5f, StrokeCap.Round)
        drawScope.drawLine(color, shaftEnd, head2, 1.5f, StrokeCap.Round)
    }
}


fun midpoints(
    left: List<Offset>,
    right: List<Offset>
): List<Offset> {
    val result = ArrayList<Offset>()
    // Points are paired by index and the longer list is cut off, so 5 left points and 3 right
    // points give 3 midpoints.
    val count = minOf(left.size, right.size)
    for (i in 0 until count) {
        result.add(
            Offset(
                (left[i].x + right[i].x) / 2,
                (left[i].y + right[i].y) / 2
            )
        )
    }
    return result
}
fun drawLaneRelation(
    scope: DrawScope,
    relation: OsmLaneRelation1,
    data: OsmData,
    mapConfig: MapConfigFile
) {
    // If either boundary way is missing, nothing of the relation is drawn.
    val left = data.ways[relation.leftWayRef] ?: return
    val right = data.ways[relation.rightWayRef] ?: return

    // 1️⃣ 转换左线
    val leftPoints = left.nodeRefs.mapNotNull { id ->
        data.nodes[id]?.let { toOffset(it.localX, it.localY, mapConfig) }
    }

    // 2️⃣ 转换右线
    val rightPoints = right.nodeRefs.mapNotNull { id ->
        data.nodes[id]?.let { toOffset(it.localX, it.localY, mapConfig) }
    }

    // 4️⃣ 车道颜色
    val laneFillColor = Color(0xFF4CAF50)
    val laneLineColor = Color(0xFF2196F3)

    if (leftPoints.size >= 2 && rightPoints.size >= 2) {

        // The outline runs forward along the left line and back along the right line, then closes.
        // The polygon only avoids self-crossing when both ways run in the same direction.
        val path = Path().apply {
            moveTo(leftPoints.first().x, leftPoints.first().y)
            for (i in 1 until leftPoints.size) {
                lineTo(leftPoints[i].x, leftPoints[i].y)
            }
            lineTo(rightPoints.last().x, rightPoints.last().y)
            for (i in rightPoints.size - 2 downTo 0) {
                lineTo(rightPoints[i].x, rightPoints[i].y)
            }
            close()
        }

        // A 30% alpha keeps lines drawn underneath visible through the fill.
        scope.drawPath(
            path = path,
            color = laneFillColor.copy(alpha = 0.3f),
            style = Fill
        )
    }

    // Boundaries are drawn after the fill so they sit on top; drawPolyline ignores lists with
    // fewer than 2 points.
    drawPolyline(scope,leftPoints,laneLineColor,left.subType)
    drawPolyline(scope,rightPoints,laneLineColor,right.subType)

    // 6️⃣ 单向箭头
    if (relation.isOneWay && leftPoints.size >= 2 && rightPoints.size >= 2) {
        // Arrows follow the index-paired midpoints and reuse the fill colour at full opacity.
        drawArrows(scope,midpoints(leftPoints,rightPoints), laneFillColor)
    }
}

fun toOffset(x: Double, y: Double,mapConfigFile: MapConfigFile): Offset {
    // Doubles are narrowed to Float before conversion, so very large local coordinates lose
    // precision.
    val pointF = ConvertUtils.worldToPixel(
        mapConfigFile,
        x.toFloat(),
        y.toFloat()
        )
    return Offset(pointF.x, pointF.y)
}

fun DrawScope.drawOsmData(
    data: OsmData?,
    mapConfigFile: MapConfigFile
) {
    if (data == null) return
    // Relations are drawn first, so thin lines drawn afterwards appear over lane fills.
    for (rel in data.laneRelations) {
        drawLaneRelation(this, rel, data, mapConfigFile)
    }
    for (way in data.ways.values) {
        // Only ways typed "line_thin" are drawn here; lane boundaries come through their relations
        // instead.
        if (way.type != "line_thin") continue
        drawWay(this,way,data, mapConfigFile)
    }
}
fun drawPolyline(
    scope: DrawScope,
    points: List<Offset>,
    color: Color,
    subType: String?
) {
    if (points.size < 2) return

    val path = Path().apply {
        moveTo(points.first().x, points.first().y)
        for (i in 1 until points.size) {
            lineTo(points[i].x, points[i].y)
        }
    }

    // "dashed" draws one path as 10 px on and 5 px off. Any other subType draws each segment
    // separately with round caps, which rounds the joins.
    when (subType) {
        "dashed" -> {
            scope.drawPath(
                path = path,
                color = color,
                style = Stroke(
                    width = 2f,
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(10f, 5f),
                        0f
                    )
                )
            )
        }
        else -> {
            for (i in 0 until points.size - 1) {
                scope.drawLine(
                    color = color,
                    start = points[i],
                    end = points[i + 1],
                    strokeWidth = 2f,
                    cap = StrokeCap.Round
                )
            }
        }
    }
}

fun DrawScope.drawMapRenderData(
    renderData: MapRenderData?
) {
    if (renderData == null) return

    // 停车场
    for (parking in renderData.parkingLot) {
        // With no style given, drawPath fills, so parking paths are filled in their lineColor.
        drawPath(
            path = parking.path,
            color = Color(parking.lineColor)
        )
    }

    for (lane in renderData.lanes) {
        drawPath(
            path = lane.path,
            color = Color(lane.fillColor),
            style = Fill
        )
    }

    // 🔧 车道边界线
    for (b in renderData.boundaries) {

        // Dashed boundaries use the same 10/5 pattern as drawPolyline, with a per-boundary width.
        val stroke = if (b.isDashed) {
            Stroke(
                width = b.lineWidth,
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(10f, 5f), 0f
                )
            )
        } else {
            Stroke(width = b.lineWidth)
        }

        drawPath(
            path = b.path,
            color = Color(b.lineColor),
            style = stroke
        )
    }

    // 🔧 箭头
    for (a in renderData.arrows) {
        // Arrows are drawn last so they stay visible above the fills and boundaries.
        drawPath(
            path = a.path,
            color = Color(a.color),
            style = Stroke(
                width = a.strokeWidth,
                cap = a.cap
            )
        )
    }
}
