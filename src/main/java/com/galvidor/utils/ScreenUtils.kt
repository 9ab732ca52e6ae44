/*
 * Geometry helpers for editing on a map image: hit tests for taps and corner handles, and math for
 * a box rotated about its own center, whose turned corners can be taken into map coordinates
 * through ConvertUtils.scaledPixelToWorld. The object keeps no state, but selectAreaAt changes the
 * area list inside the AreaDataChange it receives, in place, and then returns a copy with a fresh
 * time.
 */
package com.galvidor.utils

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.view.TouchRegion
import screen.AppContext
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object ScreenUtils {
    //是否接近
    fun isNear(a: Offset, b: Offset, mag: Float = 40f): Boolean {
        // Strict distance test: a point exactly mag away is not near, so with the default 40,
        // (0,0) and (30,40), which are 50 apart, give false.
        return sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y)) < mag
    }

    fun distance(p1: Offset, p2: Offset): Float {
        return sqrt((p1.x - p2.x).pow(2) + (p1.y - p2.y).pow(2))
    }

    /**
     * 根据点击位置选择区域
     */
    fun selectAreaAt(
        regions: List<Region>,
        tapPosImagePx: Offset,
        areaDataFlow: AreaDataChange,
        keepCheckAll: Boolean = true
    ): AreaDataChange {
        // Regions are matched by index to areaInfoList, so both lists must share one order and
        // areaInfoList must be at least as long; only the first region holding the tap is handled.
        for (i in regions.indices) {
            if (regions[i].contains(tapPosImagePx.x.toInt(), tapPosImagePx.y.toInt())) {
                //如果所有元素都是初始选中 说明还没有点击过
                if (areaDataFlow.isFirstIn && keepCheckAll && regions.size>1) {
                    areaDataFlow.areaInfoList.forEach {
                        it.isSelected = false
                    }
                    (areaDataFlow.areaInfoList as MutableList)[i] =
                        areaDataFlow.areaInfoList[i].copy(
                            isSelected = true,
                            time = System.currentTimeMillis()
                        )
                    return areaDataFlow.copy(
                        isFirstIn = false,
                        time = System.currentTimeMillis()
                    )
                } else {
                    // Otherwise the tapped area is toggled; its time is refreshed only when it
                    // becomes selected, so a deselected area keeps its last selection time.
                    val areaSelected =
                        areaDataFlow.areaInfoList[i].isSelected
                    (areaDataFlow.areaInfoList as MutableList)[i] = areaDataFlow.areaInfoList[i].copy(
                        isSelected = !areaSelected
                    )
                    //更新时间
                    if (!areaSelected){
                        (areaDataFlow.areaInfoList as MutableList)[i] = areaDataFlow.areaInfoList[i].copy(
                            time = System.currentTimeMillis()
                        )
                    }
                    return areaDataFlow.copy(
                        time = System.currentTimeMillis()
                    )
                }

            }

        }
        // A tap outside every region returns the input unchanged.
        return areaDataFlow
    }

    /**
     * 获取矩形四个角相对于中心旋转后的坐标
     */
    fun getRotatedCorners(rectBean: Rect, rotate: Float): List<PointF> {
        val rectBeanRect = rectBean
        // Corners start at top-left and go top-right, bottom-right, bottom-left.
        val corners = listOf(
            rectBeanRect.left + rectBeanRect.width * 0 to rectBeanRect.top + rectBeanRect.height * 0,
            rectBeanRect.left + rectBeanRect.width * 1 to rectBeanRect.top + rectBeanRect.height * 0,
            rectBeanRect.left + rectBeanRect.width * 1 to rectBeanRect.top + rectBeanRect.height * 1,
            rectBeanRect.left + rectBeanRect.width * 0 to rectBeanRect.top + rectBeanRect.height * 1
        )
        val cx = rectBeanRect.center.x
        val cy = rectBeanRect.center.y
        val angleRad = Math.toRadians(rotate.toDouble())
        return corners.map { (x, y) ->
            val dx = x - cx
            val dy = y - cy
            // Rotation of each offset from the center; with y pointing down, a positive angle
            // turns clockwise on screen. For a 0..2 by 0..2 rect at 90°, top-left (0,0) goes to
            // (2,0).
            val xRot = cx + dx * cos(angleRad) - dy * sin(angleRad)
            val yRot = cy + dx * sin(angleRad) + dy * cos(angleRad)
            PointF(xRot.toFloat(), yRot.toFloat())
        }
    }

    /**
     * 将旋转后矩形的四个角转换为地图坐标
     */
    fun getMapCorners(rect: Rect, rotate: Float, mapConfigFile: MapConfigFile): List<List<Float>> {
        val list = mutableListOf<List<Float>>()
        getRotatedCorners(rect, rotate).forEach {
            val mapPoint = ConvertUtils.scaledPixelToWorld(mapConfigFile, it.x, it.y)
            list.add(listOf(mapPoint.x, mapPoint.y))
        }
        return list
    }

    fun computeRotatedRect(
        angleDeg: Double,
        newRect: Rect,
        rectDraw: Rect,
    ): Rect {
        // 中心点
        val center = rectDraw.center

        // 右下角的水平偏移量和竖直偏移量的一半
        val dx = newRect.right - rectDraw.right
        // When newRect keeps rectDraw's top-left, growing by dx and dy moves the center by half of
        // each; rotating that half-offset by the box angle keeps the opposite corner fixed on
        // screen.
        val halfDy = (newRect.bottom - rectDraw.bottom) / 2
        val halfDx = dx / 2

        // 将半偏移量按角度旋转后叠加到中心点上
        val rotatedX =
            (center.x + cos(Math.toRadians(angleDeg)) * halfDx - sin(Math.toRadians(angleDeg)) * halfDy).toFloat()
        val rotatedY =
            (center.y + halfDx * sin(Math.toRadians(angleDeg)) + halfDy * cos(Math.toRadians(angleDeg))).toFloat()

        // 以旋转后的点为中心，按新矩形的宽高计算左上和右下坐标
        val doubledX = rotatedX * 2
        val right = (newRect.width + doubledX) / 2
        val left = (doubledX - newRect.width) / 2
        val doubledY = rotatedY * 2
        val bottom = (newRect.height + doubledY) / 2
        val top = (doubledY - newRect.height) / 2
        return Rect(left, top, right, bottom)
    }

    /**
     * 以from为原点，计算从left到right的旋转角度
     */
    fun angleBetween(from: Offset, left: Offset, right: Offset): Float {
        val a = left - from
        val b = right - from
        // Each atan2 angle lies in -π..π, so the result is not wrapped and can fall anywhere in
        // -360..360 degrees; (1,0) to (0,1) about the origin gives 90.
        val angle1 = atan2(a.y, a.x)
        val angle2 = atan2(b.y, b.x)
        return (Math.toDegrees((angle2 - angle1).toDouble())).toFloat()
    }

    /**
     * 计算拖拽右下角后，该角到中心点距离的变化量
     */
    fun calcCornerDistanceDelta(
        rectDraw: Rect,
        angle: Float,
        dragDx: Float,
        dragDy: Float
    ): Float {
        val center = rectDraw.center
        // 将拖拽偏移量按矩形的旋转角度反向旋转
        val drag = floatArrayOf(dragDx, dragDy)
        val matrix = Matrix()
        // Rotating by minus the box angle takes the screen drag into the box's unrotated frame,
        // where the bottom-right corner is rectDraw's own.
        matrix.postRotate(-angle)
        matrix.mapPoints(drag)
        // 拖拽的角是右下角
        val newDragged = Offset(rectDraw.right + drag[0], rectDraw.bottom + drag[1])
        val diagonalOld = distance(center, rectDraw.bottomRight)
        val diagonalNew = distance(center, newDragged)
        val distanceDelta = diagonalNew - diagonalOld
        return distanceDelta
    }

    /**
     * 手势识别
     */
    fun hitTestHandle(touch: Offset, rect: Rect, handleSize: Float): TouchRegion {
        // The value passed as the radius is half of handleSize: 6 gives 3.
        val halfHandle = handleSize / 2
        val topLeft = rect.topLeft
        val topRight = rect.topRight
        val bottomRight = rect.bottomRight
        // Order sets priority: a corner handle wins over the body where they overlap, and the
        // bottom-left corner has no handle, so it yields only Inside or None.
        return when {
            isNear(touch, topLeft, halfHandle) -> TouchRegion.TopLeft
            isNear(touch, topRight, halfHandle) -> TouchRegion.TopRight
            isNear(touch, bottomRight, halfHandle) -> TouchRegion.BottomRight
            rect.contains(touch) -> TouchRegion.Inside
            else -> TouchRegion.None

        }
    }

    /**
     * 生成EditBoxBean
     */
    fun createEditBox(
        mapConfigFile: MapConfigFile,
        centerScreen: Offset? = null,
        scaleArea: Float = 1f
    ): EditBoxBean {
        // The side is a quarter of the screen width divided by scaleArea, capped at 80 px: a 1080
        // px screen at scale 1 gives 270, so 80.
        val size = (AppContext.get().getScreenWidthPx() / (4 * scaleArea))
            .coerceAtMost(80f)                      // 旋转包围盒初始 size
        val center = centerScreen
            ?: Offset(
                mapConfigFile.mapWidth * mapConfigFile.scale / 2,
                mapConfigFile.mapHeight * mapConfigFile.scale / 2
            )

        return EditBoxBean(
            centerX = center.x,
            centerY = center.y,
            width = size,
            height = size,
            initTime = System.currentTimeMillis()
        )
    }

}
