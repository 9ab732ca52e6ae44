/*
 * Shows a list of edit boxes in which one selected box can be dragged, rotated, resized or
 * deleted, and the other boxes are drawn passively. DrawEditBoxList picks the first edit-enabled
 * bean and gives it to DrawEditBox. DrawEditBox holds all gesture state, keyed by the bean's
 * initTime, so a new initTime resets it. A drag changes matrix, angle2, xScale and yScale, which
 * feed a graphicsLayer. When the drag ends, the on-screen rectangle and angle are reported back
 * through onEditClick.
 */
package com.galvidor.view

import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxType
import com.galvidor.utils.ScreenUtils
import com.galvidor.view.box.pointerInputBox
import kotlin.math.abs

/**
 * Splits the beans into one interactive box and the rest; every bean whose hashCode differs from
 * the selected bean's goes to DrawEnableEditBox.
 */
@Composable
fun DrawEditBoxList(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 12.dp,
    editBoxBeanList: List<EditBoxBean>,
    scaleRate: Float = 1f,
    editBoxType: EditBoxType,
    onEditDoubleClick: (Long) -> Unit = {},
    onEditClick: (EditBoxBean) -> Unit = {}
) {
    // Keyed on the incoming list, so a new list instance replaces the remembered one.
    val editBoxBeanList2 by remember(editBoxBeanList) { mutableStateOf(editBoxBeanList) }

    // The selection is the first bean with editEnable set, or a fresh EditBoxBean when none is
    // enabled.
    val selectedBean by remember(editBoxBeanList2.filter { it.editEnable }) {
        mutableStateOf(
            editBoxBeanList2.filter { it.editEnable }
                .let { enable -> if (enable.isEmpty()) EditBoxBean() else enable.first() }
        )
    }
    val notSelectedEditBoxBeanList =
        editBoxBeanList2.filter { it.hashCode() != selectedBean.hashCode() }

    DrawEnableEditBox(
        modifier = modifier,
        editBoxList = notSelectedEditBoxBeanList,
        editBoxType = editBoxType,
        scale = scaleRate
    )

    // The interactive box is composed only when the selected bean has a nonzero width and height.
    if (selectedBean.width != 0f && selectedBean.height != 0f) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            DrawEditBox(
                cornerRadius = cornerRadius * scaleRate,
                editBoxBean = selectedBean,
                angle = selectedBean.angle,
                scaleRate = scaleRate,
                editBoxType = editBoxType,
                onEditDoubleClick = onEditDoubleClick,
                onEditClick = onEditClick
            )
        }
    }
}

/**
 * Draws one editable box whose layer transform follows the gestures. The top-left handle rotates,
 * the top-right handle deletes and the bottom-right handle resizes, while a touch elsewhere moves
 * the box.
 */
@Composable
fun DrawEditBox(
    cornerRadius: Dp,
    editBoxBean: EditBoxBean,
    angle: Float,
    scaleRate: Float,
    editBoxType: EditBoxType,
    onEditDoubleClick: (Long) -> Unit = {},
    onEditClick: (EditBoxBean) -> Unit = {}
) {
    // Every remember keyed by initTime starts over when a different bean, by initTime, is passed
    // in.
    val rectOrigin by remember(editBoxBean.initTime) { mutableStateOf(editBoxBean.convertRect()) }
    var touchRegion by remember(editBoxBean.initTime) { mutableStateOf(TouchRegion.None) }
    var touchRegionRadius: Float
    var minDimension: Float
    var size: Size
    // Has no key, so it keeps the cornerRadius from the first composition even if a later call
    // passes another value.
    val handleRadius by remember { mutableStateOf(cornerRadius) }
    val density = LocalDensity.current
    // The box is the bean's rect grown by one handle radius on every side, so the corner handles
    // stay inside the touchable area.
    val dpSize = with(density) {
        DpSize(
            width = rectOrigin.width.toDp() + handleRadius * 2,
            height = rectOrigin.height.toDp() + handleRadius * 2
        )
    }
    val radiusPx = with(density) { cornerRadius.toPx() }
    touchRegionRadius = radiusPx
    // Resizing cannot go below three corner radii; for example, 12dp at density 2 gives 24px, so
    // the minimum is 72px.
    minDimension = (radiusPx * 3f).coerceAtLeast(radiusPx * 3f) // 最小缩放尺寸
    val handleRadiusPx = with(density) { handleRadius.toPx() }
    size = with(density) { dpSize.toSize() }

    // 偏移矩阵，默认偏移半径，使得编辑框完全可触范围
    val boxOffset by remember(editBoxBean.initTime) {
        // Moves the layout origin up and left by the handle margin, so the inner rectangle lands
        // on the bean's rect.
        mutableStateOf(Offset(rectOrigin.left - handleRadiusPx, rectOrigin.top - handleRadiusPx))
    }

    // 合理化的缩放
    var xScale by remember(editBoxBean.initTime) { mutableFloatStateOf(1f) }
    var yScale by remember(editBoxBean.initTime) { mutableFloatStateOf(1f) }

    // The layer translation starts at boxOffset and is later read back from matrix after each move
    // or resize.
    var xTranslation by remember(editBoxBean.initTime) { mutableFloatStateOf(boxOffset.x) }
    var yTranslation by remember(editBoxBean.initTime) { mutableFloatStateOf(boxOffset.y) }
    // Holds translation and rotation together, so later move deltas are applied in the box's
    // rotated frame.
    var matrix by remember(editBoxBean.initTime) {
        mutableStateOf(Matrix().apply { translate(boxOffset.x, boxOffset.y) })
    }
    // 初始角度同步到偏移矩阵
    var angle2 by remember(editBoxBean.initTime) {
        // Runs only when the state is created, so the bean's starting angle is added to matrix
        // once per initTime.
        matrix.rotateZ(angle)
        mutableFloatStateOf(angle)
    }

    // Saveable, so a deleted box stays hidden after the state is restored.
    var deleteInfo by rememberSaveable(editBoxBean.initTime) { mutableStateOf(editBoxBean.deleted) }
    var positionActual by remember(editBoxBean.initTime) { mutableStateOf(boxOffset) }
    var distanceToEdgeFromTouch by remember(editBoxBean.initTime) { mutableStateOf(Offset.Zero) }
    // The unscaled layout bounds; the ratio of rectDraw to rectBounds converts local pointer
    // positions into the current drawn size.
    val rectBounds by remember(editBoxBean.initTime) { mutableStateOf(Rect(boxOffset, size)) }

    var boxLayoutRect by remember(editBoxBean.initTime) { mutableStateOf<Rect?>(null) }
    // rectDraw tracks the box as currently drawn, and rectTemp is its snapshot at the start of a
    // gesture, used as the fixed anchor while resizing.
    var rectDraw by remember(editBoxBean.initTime) { mutableStateOf(rectBounds.copy()) }
    var rectTemp by remember(editBoxBean.initTime) { mutableStateOf(rectBounds.copy()) }  // 临时矩形
    val boxModifier = Modifier
        .graphicsLayer {
            translationX = xTranslation
            translationY = yTranslation
            scaleX = xScale
            scaleY = yScale
            rotationZ = angle2
        }
        .onGloballyPositioned {
            // Records the transformed box bounds; onDragEnd reads them, and nothing is reported if
            // they were never set.
            boxLayoutRect = it.boundsInParent()
        }
        .pointerInputBox(
            key = editBoxBean.initTime,
            onDown = { event ->
                rectTemp = rectDraw.copy()
                positionActual = Offset(
                    rectDraw.left + event.position.x * rectDraw.width / rectBounds.width,
                    rectDraw.top + event.position.y * rectDraw.height / rectBounds.height
                )
                touchRegion = detectTouchRegion(positionActual, rectDraw, touchRegionRadius * 2)
                when (touchRegion) {
                    // onDown maps the touch into rectDraw's frame; for example, with rectBounds
                    // width 200, rectDraw width 300 and a touch at x 100, the point is left + 150.
                    // The offset to the grabbed corner is kept so the corner does not jump under
                    // the finger.
                    TouchRegion.TopLeft -> distanceToEdgeFromTouch =
                        rectTemp.topLeft - positionActual

                    // Deletion happens on the down event itself: the box hides at once and the
                    // bean's initTime is passed to onEditDoubleClick.
                    TouchRegion.TopRight -> {
                        deleteInfo = true
                        onEditDoubleClick(editBoxBean.initTime)
                    }

                    // Stores the offset to the bottom-right corner; onDragMove adds it to the
                    // pointer so the resize follows the grabbed corner.
                    TouchRegion.BottomRight -> distanceToEdgeFromTouch =
                        rectTemp.bottomRight - positionActual

                    else -> distanceToEdgeFromTouch = Offset.Zero
                }
            },
            onDragMove = { event ->
                val touchX =
                    rectDraw.left + event.position.x * rectDraw.width / rectBounds.width + distanceToEdgeFromTouch.x
                val touchY =
                    rectDraw.top + event.position.y * rectDraw.height / rectBounds.height + distanceToEdgeFromTouch.y

                when (touchRegion) {
                    // Moving the box: the pointer delta is scaled by the current size ratio and
                    // then applied both to matrix and to rectDraw.
                    TouchRegion.Inside -> {
                        event.positionChange().run {
                            // With rectDraw twice as wide as rectBounds, a 5px finger move becomes
                            // a 10px shift.
                            val tempX =
                                this@run.x * rectDraw.width / rectBounds.width
                            val tempY =
                                this@run.y * rectDraw.height / rectBounds.height
                            // matrix already holds the rotation, so this translation is taken in
                            // the rotated frame and its result becomes the layer translation.
                            matrix.translate(tempX, tempY)
                            matrix = Matrix(matrix.values)
                            xTranslation = matrix.values[Matrix.TranslateX]
                            yTranslation = matrix.values[Matrix.TranslateY]

                            // 按当前角度换算矩形的平移量
                            val rotated = Matrix().apply {
                                // Rotates the same local delta by angle2 to get the shift in
                                // parent coordinates for rectDraw.
                                rotateZ(angle2)
                                translate(tempX, tempY)
                            }
                            rectDraw = rectDraw.translate(
                                translateX = rotated.values[Matrix.TranslateX],
                                translateY = rotated.values[Matrix.TranslateY]
                            )
                        }
                    }

                    TouchRegion.TopLeft -> {
                        // Turns the pointer's swing around the box centre into an angle; it is
                        // treated as degrees, like rotateZ and rotationZ, and added to both matrix
                        // and angle2.
                        val rotation = ScreenUtils.angleBetween(
                            from = Offset(rectBounds.width / 2, rectBounds.height / 2),
                            left = event.previousPosition,
                            right = event.position
                        )
                        matrix.rotateZ(rotation)
                        matrix = Matrix(matrix.values)
                        angle2 += rotation
                    }

                    TouchRegion.BottomRight -> {
                        // Clamps the dragged corner so that width and height each stay at least
                        // minDimension from rectTemp's top-left corner.
                        positionActual = Offset(
                            x = touchX.coerceAtLeast(rectTemp.left + minDimension),
                            y = touchY.coerceAtLeast(rectTemp.top + minDimension)
                        )

                        // Keeps the previous size, so the translation below can follow only this
                        // step's growth.
                        val tempRect = rectDraw.copy()
                        // 自由缩放中心点会有偏移
                        rectDraw = Rect(
                            left = rectTemp.left,
                            top = rectTemp.top,
                            right = positionActual.x,
                            bottom = positionActual.y
                        )

                        // 缩放比例
                        xScale = rectDraw.width / rectBounds.width
                        // For example, rectBounds 200 wide and a new rectDraw 300 wide give xScale
                        // 1.5.
                        yScale = rectDraw.height / rectBounds.height

                        // 偏移矩阵，回归默认偏移量
                        matrix.translate(
                            x = (rectDraw.width - tempRect.width) / 2,
                            y = (rectDraw.height - tempRect.height) / 2
                        )
                        // The layer scales about the centre, so shifting by half the growth (50px
                        // when the width goes from 200 to 300) keeps the top-left corner in place.
                        matrix = Matrix(matrix.values)
                        xTranslation = matrix.values[Matrix.TranslateX]
                        yTranslation = matrix.values[Matrix.TranslateY]

                    }

                    else -> {}
                }
                if (touchRegion != TouchRegion.None) {
                    // Once a region is active the event is consumed, so the pointer does not also
                    // reach other handlers.
                    event.consume()
                }
            },
            onDragEnd = { event ->

                if (touchRegion == TouchRegion.Inside
                    || touchRegion == TouchRegion.TopLeft
                    || touchRegion == TouchRegion.BottomRight
                ) {
                    // After a move, rotate or resize, the reported rectangle is rebuilt around the
                    // laid-out centre from the scaled box size.
                    boxLayoutRect?.let { layoutRect ->
                        val ratioRect =
                            makeRectAround(
                                layoutRect.center,
                                Size(size.width * xScale, size.height * yScale)
                            ).run {
                                // Removes the handle margin from every side; at scale 1, a 248×148
                                // box with a 24px radius gives 200×100.
                                Rect(
                                    topLeft = Offset(
                                        topLeft.x + touchRegionRadius,
                                        topLeft.y + touchRegionRadius
                                    ),
                                    bottomRight = Offset(
                                        bottomRight.x - touchRegionRadius,
                                        bottomRight.y - touchRegionRadius
                                    )
                                )
                            }

                        // Sends a copy of the bean with the new angle and rectangle; the passed
                        // bean itself is not changed.
                        onEditClick(
                            editBoxBean.copy(
                                angle = angle2,
                                editBoxUpdate = ratioRect
                            )
                        )
                    }
                }
                touchRegion = TouchRegion.None
                rectTemp = rectDraw.copy()
            }
        )
    // A deleted box composes nothing, so it can neither be drawn nor touched.
    if (!deleteInfo) {
        val fillColor = colorResource(editBoxType.colorFill)
        Box(
            modifier = boxModifier
                .size(dpSize)
                .drawBehind {
                    // Dividing the margin by the layer scale keeps it at touchRegionRadius on
                    // screen; for example, 24px at xScale 2 becomes 12 local px.
                    val left = touchRegionRadius / abs(xScale)
                    val top = touchRegionRadius / abs(yScale)
                    val right = size.width - left
                    val bottom = size.height - top
                    // The fill is a plain rectangle between the handle margins, with the corners
                    // left clear for the handles.
                    val path = Path().apply {
                        moveTo(left, top)
                        lineTo(right, top)
                        lineTo(right, bottom)
                        lineTo(left, bottom)
                        close()
                    }
                    drawPath(
                        path = path,
                        color = fillColor
                    )

                },
            contentAlignment = Alignment.TopStart
        ) {
            // Three handles sit at the top-left, top-right and bottom-right corners, matching the
            // regions onDown handles; the bottom-left corner has none.
            EditHandle(
                modifier = Modifier.size(cornerRadius * 2),
                ic = R.mipmap.ic_edit_rotate,
                xScale = xScale,
                yScale = yScale,
                region = TouchRegion.TopLeft
            )
            EditHandle(
                modifier = Modifier.size(cornerRadius * 2).align(Alignment.TopEnd),
                ic = R.mipmap.ic_edit_delete,
                xScale = xScale,
                yScale = yScale,
                region = TouchRegion.TopRight
            )
            EditHandle(
                modifier = Modifier.size(cornerRadius * 2).align(Alignment.BottomEnd),
                ic = R.mipmap.ic_edit_scale,
                xScale = xScale,
                yScale = yScale,
                region = TouchRegion.BottomRight
            )
        }
    }
}

// 以 center 为中心、尺寸为 size 的矩形
fun makeRectAround(center: Offset, size: Size): Rect =
    Rect(
        center.x - size.width / 2,
        center.y - size.height / 2,
        center.x + size.width / 2,
        center.y + size.height / 2
    )
