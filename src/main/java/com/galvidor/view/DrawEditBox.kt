/*
 * Renders an edit box in one of two modes: a static rotated frame with an icon, or an interactive
 * Compose box that can be dragged, rotated with its top-left handle, resized with its bottom-right
 * handle and deleted with its top-right handle. EditBox picks the mode. It pads the bean's
 * rectangle by a handle radius on every side and passes the padded size and offset to
 * EditBoxContent. EditBoxContent keeps translation, scale and angle in remembered state and
 * applies them through graphicsLayer, while a parallel Matrix and rectDraw track the transformed
 * box in parent space. onDragStart classifies the press with detectTouchRegion, onTransformDrag
 * updates state for that region, and onDragEnd reports the resulting inner rectangle through
 * advanceAction.
 */
package com.galvidor.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.galvidor.base.R
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxType
import com.galvidor.utils.ScreenUtils
import com.galvidor.view.box.onDrag
import kotlin.math.abs

@Composable
private fun UneditableBox(
    modifier: Modifier = Modifier,
    editBoxBean: EditBoxBean,
    scale: Float = 1f,
    editBoxType: EditBoxType
) {
    val rectBean = editBoxBean.convertRect()
    val colorBorder = colorResource(editBoxType.colorBorder)
    val colorFill = colorResource(editBoxType.colorFill)
    val unAbleIcon = ImageBitmap.imageResource(editBoxType.unEditAbleIcon)

    // The icon side grows with scale but never drops below 14 px: scale 0.1 gives 6, which is
    // raised to 14, while scale 2 gives 120.
    val minIconSize = (60 * scale).toInt()
    val iconSize = IntSize(
        width = maxOf(minIconSize, 14),
        height = maxOf(minIconSize, 14)
    )

    Canvas(modifier = modifier) {
        drawEditBoxFrame(editBoxBean, rectBean, colorFill, colorBorder, unAbleIcon, iconSize, this)
    }
}

private fun drawEditBoxFrame(
    editBoxBean: EditBoxBean,
    rectBean: Rect,
    colorFill: Color,
    colorBorder: Color,
    unAbleIcon: ImageBitmap,
    size: IntSize,
    drawScope: DrawScope
) {
    // Fill, border and icon are all drawn inside one rotate block around the rectangle's center,
    // so all three turn together by the bean's angle in degrees.
    val angle = editBoxBean.angle
    val center = rectBean.center
    drawScope.rotate(angle, center) {
        drawRect(
            color = colorFill,
            topLeft = rectBean.topLeft,
            size = rectBean.size
        )
        drawRect(
            color = colorBorder,
            topLeft = rectBean.topLeft,
            size = rectBean.size,
            style = Stroke(width = 0.5f)
        )
        // The icon is centered by subtracting half its size from the center: a center of (100, 80)
        // with a 14 px icon gives an offset of (93, 73).
        drawImage(
            image = unAbleIcon,
            dstOffset = IntOffset(
                (rectBean.center.x - size.width / 2).toInt(),
                (rectBean.center.y - size.height / 2).toInt()
            ),
            dstSize = size
        )
    }
}

@Composable
fun EditBox(
    modifier: Modifier = Modifier,
    isEdit: Boolean = true,
    dpSize: Dp = 8.dp,
    editBoxBean: EditBoxBean,
    scale: Float = 1f,
    deleteAction: (Long) -> Unit = {},
    editBoxType: EditBoxType,
    advanceAction: (EditBoxBean) -> Unit = {}
) {
    Box(modifier = modifier) {
        if (!isEdit) {
            UneditableBox(modifier, editBoxBean, scale, editBoxType)
        } else {
            // 取出bean中的信息
            val rectBean = editBoxBean.convertRect()
            // Remembered without keys, so the padding keeps its first-composition value even if
            // dpSize or scale change later.
            val offsetDp by remember { mutableStateOf(dpSize * scale) }
            val density = LocalDensity.current

            // The box is the bean rectangle plus offsetDp on both sides. For example, 100x60 px at
            // density 2 is 50x30 dp, which becomes 66x46 dp with 8 dp padding.
            val pixelWidth = with(density) { rectBean.width.toDp() } + offsetDp * 2
            val pixelHeight = with(density) { rectBean.height.toDp() } + offsetDp * 2
            val boxSize = DpSize(pixelWidth, pixelHeight)

            val offsetPx = with(LocalDensity.current) { offsetDp.toPx() }
            // Moves the top-left out by the padding so the bean rectangle sits inside the padded
            // box.
            val contentOffset = Offset(rectBean.left - offsetPx, rectBean.top - offsetPx)

            // offsetDp is passed as EditBoxContent's dpSize, so the handle radius there equals
            // this padding.
            EditBoxContent(
                true, offsetDp, boxSize, editBoxBean, contentOffset,
                editBoxBean.angle, editBoxType, deleteAction, advanceAction
            )
        }
    }
}

@Composable
private fun EditBoxContent(
    isEdit: Boolean = true,
    dpSize: Dp = 12.dp,
    pixelDpSize: DpSize,
    editBoxBean: EditBoxBean,
    contentOffsetPx: Offset,
    initialAngle: Float,
    editBoxType: EditBoxType,
    removeAction: (Long) -> Unit = {},
    advanceAction: (EditBoxBean) -> Unit = {}
) {

    var xScale by remember { mutableFloatStateOf(1f) }
    var yScale by remember { mutableFloatStateOf(1f) }
    // The graphicsLayer translation starts at the content offset, and the matrix below starts with
    // the same translation.
    var xTranslation by remember { mutableFloatStateOf(contentOffsetPx.x) }
    var yTranslation by remember { mutableFloatStateOf(contentOffsetPx.y) }
    var matrix by remember { mutableStateOf(Matrix().apply { translate(contentOffsetPx.x, contentOffsetPx.y) }) }
    // Rotating inside the remember initializer applies the initial angle to the matrix only once.
    var angle by remember {
        matrix.rotateZ(initialAngle)
        mutableFloatStateOf(initialAngle)
    }
    // Keyed on isEdit, so toggling edit mode resets the pressed region to None.
    var touchRegion by remember(isEdit) { mutableStateOf(TouchRegion.None) }

    var touchRegionRadius = with(LocalDensity.current) { dpSize.toPx() }
    // Evaluates to four radii, the smallest width and height a resize may reach: a 16 px radius
    // gives 64 px.
    var minDimension = (touchRegionRadius * 2 + touchRegionRadius * 2).coerceAtLeast(4 * touchRegionRadius)

    // Saved across recreation; once a delete press sets it, the box is no longer drawn.
    var deleteInfo by rememberSaveable { mutableStateOf(false) }
    var positionActual by remember { mutableStateOf(contentOffsetPx) }
    var distanceToEdgeFromTouch by remember { mutableStateOf(Offset.Zero) }

    val contentSize = with(LocalDensity.current) { pixelDpSize.toSize() }
    // rectBounds is the untransformed padded box at its starting offset. Pointer positions are
    // scaled against its size.
    val rectBounds by remember { mutableStateOf(Rect(contentOffsetPx, contentSize)) }
    var boxLayoutRect by remember { mutableStateOf<Rect?>(null) }
    // rectDraw is the current box in parent space. rectTemp is the snapshot taken at drag start,
    // which a resize anchors to.
    var rectDraw by remember { mutableStateOf(rectBounds.copy()) }
    var rectTemp by remember { mutableStateOf(rectBounds.copy()) }

    fun updateBoxLayoutRect(coordinates: LayoutCoordinates) {
        // Bounds in the parent include the graphicsLayer transform, so their center follows moves,
        // rotations and resizes.
        boxLayoutRect = coordinates.boundsInParent()
    }

    fun onDragEnd() {
        val currentRegion = touchRegion
        if (currentRegion == TouchRegion.Inside || currentRegion == TouchRegion.TopLeft || currentRegion == TouchRegion.BottomRight) {
            boxLayoutRect?.let {
                // Rebuilds the scaled box around the laid-out center, then strips the radius
                // padding on each side. For example, content 132x92, xScale 1.5, yScale 1, center
                // (200, 150) and radius 16 give (101, 104)-(299, 196), reported as (117,
                // 120)-(283, 180).
                val newRect = createRectAroundCenter(
                    it.center,
                    Size(contentSize.width * xScale, contentSize.height * yScale)
                )
                val bean = editBoxBean.copy(
                    angle = angle,
                    editBoxUpdate = Rect(
                        Offset(newRect.topLeft.x + touchRegionRadius, newRect.topLeft.y + touchRegionRadius),
                        Offset(newRect.bottomRight.x - touchRegionRadius, newRect.bottomRight.y - touchRegionRadius)
                    )
                )
                advanceAction(bean)
            }
        }
        // 拖动结束，按下区域为空
        touchRegion = TouchRegion.None
        // Resyncs the anchor so the next resize starts from the box as it is now.
        rectTemp = rectDraw.copy()
    }

    fun onDragStart(down: PointerInputChange) {
        if (!isEdit) return
        rectTemp = rectDraw.copy()
        val position = down.position
        // The press position is in the box's untransformed local space. It is mapped to parent
        // space by the rectDraw/rectBounds ratio plus rectDraw's origin: left 50, width 200
        // against 100, and x 10 give 70.
        positionActual = Offset(
            rectDraw.left + position.x * rectDraw.width / rectBounds.width,
            rectDraw.top + position.y * rectDraw.height / rectBounds.height
        )
        // The radius is doubled to match the handles, which are dpSize*2 across.
        touchRegion = detectTouchRegion(positionActual, rectDraw, touchRegionRadius * 2)
        when (touchRegion) {
            TouchRegion.TopLeft -> {
                // 触摸点和占位矩形左上角距离
                distanceToEdgeFromTouch = rectTemp.topLeft - positionActual
            }

            TouchRegion.TopRight -> {
                // 删除
                deleteInfo = true
                // Deletion fires on press, not on release, and the flag hides the box at once.
                removeAction(editBoxBean.initTime)
            }

            TouchRegion.BottomRight -> {
                // 触摸点和占位矩形右下角距离
                distanceToEdgeFromTouch = rectTemp.bottomRight - positionActual
            }

            // 按住内部区域，拖动操作
            else -> {
                distanceToEdgeFromTouch = Offset.Zero
            }
        }
    }

    fun onTransformDrag(down: PointerInputChange) {
        if (!isEdit) return
        val position = down.position
        // Projected corner position: the mapped pointer plus the offset stored at drag start.
        val left = rectDraw.left + (position.x * rectDraw.width / rectBounds.width) + distanceToEdgeFromTouch.x
        val top = rectDraw.top + (position.y * rectDraw.height / rectBounds.height) + distanceToEdgeFromTouch.y
        when (touchRegion) {
            TouchRegion.TopLeft -> {
                // The value returned for the local center and the previous and current pointer
                // positions is added to both the matrix and angle, keeping the two in step.
                val rotation = ScreenUtils.angleBetween(Offset(rectBounds.width / 2, rectBounds.height / 2), down.previousPosition, down.position)
                matrix.rotateZ(rotation)
                matrix = Matrix(matrix.values)
                angle += rotation
            }

            TouchRegion.BottomRight -> {
                // 计算实际占位图片的右下角
                positionActual = Offset(
                    left.coerceAtLeast(rectTemp.left + minDimension),
                    top.coerceAtLeast(rectTemp.top + minDimension)
                )
                // 计算实际占位图片的尺寸，宽或者高小于一定值时就不再变化，直到鼠标越过起始点之后，再恢复变化
                val oldRect = rectDraw.copy()
                // The top-left stays fixed at the drag-start snapshot while the bottom-right
                // follows the pointer.
                rectDraw = Rect(
                    rectTemp.left, rectTemp.top, positionActual.x, positionActual.y
                )
                // Scales are measured against the original padded size, so 200 px over 100 px
                // gives 2.
                xScale = rectDraw.width / rectBounds.width
                yScale = rectDraw.height / rectBounds.height
                // graphicsLayer scales around the center by default, so shifting by half the size
                // change keeps the top-left in place: growing from 200 to 240 moves it by 20.
                matrix.translate((rectDraw.width - oldRect.width) / 2, (rectDraw.height - oldRect.height) / 2)
                matrix = Matrix(matrix.values)
                // Indices 12 and 13 hold the x and y translation of the 4x4 matrix.
                xTranslation = matrix.values[12]
                yTranslation = matrix.values[13]
            }

            TouchRegion.Inside -> {
                // The local pointer delta is converted to parent units with the current size
                // ratio.
                val newX = down.positionChange().x * rectDraw.width / rectBounds.width
                val newY = down.positionChange().y * rectDraw.height / rectBounds.height
                matrix.translate(newX, newY)
                matrix = Matrix(matrix.values)
                xTranslation = matrix.values[12]
                yTranslation = matrix.values[13]
                // 按当前角度换算平移量，同步移动绘制矩形
                val rotationMatrix = Matrix()
                rotationMatrix.rotateZ(angle)
                rotationMatrix.translate(newX, newY)
                rectDraw = rectDraw.translate(rotationMatrix.values[12], rotationMatrix.values[13])
            }

            else -> {}
        }
        // 只要是在可操作区域，就消费该事件
        if (touchRegion != TouchRegion.None) {
            // Consumed only for handled regions, so presses outside the box still reach other
            // handlers.
            down.consume()
        }
    }

    // graphicsLayer comes first, so the layout bounds include the transform while onDrag receives
    // untransformed local coordinates.
    val pointerInputTasks = Modifier
        .graphicsLayer {
            // 平移、缩放、旋转
            translationX = xTranslation
            translationY = yTranslation
            scaleX = xScale
            scaleY = yScale
            rotationZ = angle
        }
        .onGloballyPositioned { updateBoxLayoutRect(it) }
        .onDrag(isEdit, { onDragStart(it) }, { onTransformDrag(it) }, { onDragEnd() })

    if (!deleteInfo) {
        val colorFill = colorResource(editBoxType.colorFill)
        Box(modifier = Modifier
            .then(pointerInputTasks)
            .size(pixelDpSize)
            .drawBehind {
                // 内边距按缩放比例反向换算，保持与触摸区域半径一致
                val insetX = touchRegionRadius / abs(xScale)
                val insetY = touchRegionRadius / abs(yScale)
                val path = Path()
                path.moveTo(insetX, insetY)
                path.lineTo(contentSize.width - insetX, insetY)
                path.lineTo(contentSize.width - insetX, contentSize.height - insetY)
                path.lineTo(insetX, contentSize.height - insetY)
                path.close()
                drawPath(path, colorFill)
            }) {
            // Each handle is a square of dpSize*2 placed in its corner, matching the hit-test
            // diameter.
            EditHandle(Modifier.size(dpSize * 2), R.mipmap.ic_edit_rotate, xScale, yScale, TouchRegion.TopLeft)
            EditHandle(Modifier
                .size(dpSize * 2)
                .align(Alignment.TopEnd), R.mipmap.ic_edit_delete, xScale, yScale, TouchRegion.TopRight)
            EditHandle(Modifier
                .size(dpSize * 2)
                .align(Alignment.BottomEnd), R.mipmap.ic_edit_scale, xScale, yScale, TouchRegion.BottomRight)
        }
    }
}

@Composable
fun EditHandle(
    modifier: Modifier,
    ic: Int,
    xScale: Float,
    yScale: Float,
    region: TouchRegion
) {
    var imageSize by remember { mutableStateOf(Size.Zero) }
    BoxWithConstraints(modifier = modifier) {
        // Dividing by the parent's scale cancels that scaling, keeping the handle at its natural
        // size on screen.
        val realSize = imageSize.let { Size(it.width / xScale, it.height / yScale) }
        Image(
            painter = painterResource(ic),
            modifier = Modifier
                .onSizeChanged { imageSize = it.toSize() }
                .graphicsLayer {
                    scaleX = realSize.width / constraints.maxWidth
                    scaleY = realSize.height / constraints.maxHeight
                    // Horizontal placement uses calcEdgeOffset and vertical placement uses
                    // calcCenterOffset.
                    translationX = calcEdgeOffset(constraints.maxWidth, realSize.width, region)
                    translationY = calcCenterOffset(constraints.maxHeight, realSize.height, region)
                }, contentDescription = null
        )
    }
}

private fun calcCenterOffset(
    maxValue: Int,
    realValue: Float,
    pos: TouchRegion
): Float {
    return when (pos) {
        // After a center scale, this pushes the image to the bottom: with max 48 and real 24 it
        // moves 12 down, while every other region moves 12 up.
        TouchRegion.BottomRight -> (maxValue - realValue) / 2
        else -> (realValue - maxValue) / 2
    }
}

private fun calcEdgeOffset(
    maxValue: Int,
    realValue: Float,
    pos: TouchRegion
): Float {
    return when (pos) {
        // TopLeft moves the image toward the left edge, by -12 for max 48 and real 24, while every
        // other region moves it right by the same amount.
        TouchRegion.TopLeft -> (realValue - maxValue) / 2
        else -> (maxValue - realValue) / 2
    }
}

// 以中心点和尺寸构造矩形
private fun createRectAroundCenter(center: Offset, size: Size): Rect {
    return Rect(
        center.x - size.width / 2,
        center.y - size.height / 2,
        center.x + size.width / 2,
        center.y + size.height / 2
    )
}

// 判断触摸点落在哪个区域：三个角的操作按钮、矩形内部或外部
fun detectTouchRegion(point: Offset, mRect: Rect, radius: Float = 40f): TouchRegion {
    val utils = ScreenUtils
    // Corners are checked before containment, so a press near a corner counts as a handle even
    // inside the box. Where corners overlap on a small box, the earlier check wins.
    if (utils.isNear(point, mRect.topLeft, radius)) {
        return TouchRegion.TopLeft
    }
    if (utils.isNear(point, mRect.topRight, radius)) {
        return TouchRegion.TopRight
    }
    if (utils.isNear(point, mRect.bottomRight, radius)) {
        return TouchRegion.BottomRight
    }
    if (mRect.contains(point)) {
        return TouchRegion.Inside
    }
    return TouchRegion.None
}
