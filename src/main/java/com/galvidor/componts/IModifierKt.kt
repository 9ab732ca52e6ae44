/*
 * Compose modifiers and one composable for touch handling on a drawing surface: pan and pinch-zoom
 * transforms, a scale-only gesture detector, a swipe-to-reveal container, point picking and
 * dragging, and press debouncing. The zoom modifiers keep a zoom factor and an offset in unscaled
 * content units in saveable state. Gesture callbacks update that state, and a graphicsLayer
 * applies it as translation -offset * zoom; the first two modifiers also set a top-left transform
 * origin. detectZoomOffsetGestures combines draggableInfinity for one-finger panning with
 * detectZoom for scaling. The point modifiers turn the down, move and up callbacks of
 * pointSelectorBox into selection state that lasts across those calls, and report changes through
 * lambdas without editing the lists they are given.
 */
package com.galvidor.componts

import android.graphics.Bitmap
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.galvidor.bean.MyPointF
import com.galvidor.utils.ScreenUtils
import com.galvidor.view.box.pointSelectorBox
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Default window in milliseconds for withDebounce and click.
 */
const val DEFAULT_INTERVAL = 1000

/**
 * 缩放、平移手势，id 变化时重置状态
 */
@Composable
fun Modifier.detectZoomOffsetGestures3(id: Long = 0L): Modifier {
    // 状态变量
    var zoom by rememberSaveable(id) { mutableFloatStateOf(1f) }
    // The offset is the content point shown at the layer's top-left corner, in unscaled units.
    // Keying the state on id makes a new id start again at zoom 1 and offset 0.
    var offsetX by rememberSaveable(id) { mutableFloatStateOf(0f) }
    var offsetY by rememberSaveable(id) { mutableFloatStateOf(0f) }
    var angle = 0f
    // fillMaxSize lets the whole area receive gestures, and keying pointerInput on id restarts
    // detection when id changes.
    return this
        .fillMaxSize()
        .pointerInput(id) {
            // Each transform event delivers the centroid, the pan since the last event and this
            // event's zoom factor.
            detectTransformGestures { centroid, pan, gestureZoom, rotation ->

                // 在计算前保存当前缩放值
                val old = zoom

                // 更新缩放
                val newZoom = (zoom * gestureZoom).coerceIn(0.5f..8f)

                // 1. 将当前偏移量转换到原点（考虑缩放）
                val currentLevelTran = (Offset(offsetX, offsetY) + centroid / old).rotateBy(0f)

                // 2. 计算新的偏移量（考虑缩放变化）
                val newLevelTran = currentLevelTran - (centroid / newZoom + pan / old)
                // This keeps the content point under the centroid fixed while applying the pan:
                // new offset = offset + c/old - c/new - pan/old. Example: offset 0, zoom 1,
                // centroid (100,100), gestureZoom 2 and no pan give offset (50,50). Translation
                // -100 then maps content point 100 to 100*2-100 = 100, still under the fingers.
                offsetX = newLevelTran.x
                offsetY = newLevelTran.y
                // newZoom is already clamped to 0.5..8, so zoom 6 with gestureZoom 2 stores 8. The
                // offset above was computed with that clamped value, so the anchor still holds.
                zoom = newZoom

                // 更新旋转
                angle += rotation
            }
        }
        .graphicsLayer {
            // The screen position is (content - offset) * zoom, because the transform origin below
            // is the top-left corner.
            translationX = -offsetX * zoom
            translationY = -offsetY * zoom

            scaleX = zoom
            scaleY = zoom
            rotationZ = 0f  // 重置旋转角度

            transformOrigin = TransformOrigin(0f, 0f)//旋转中心点
            //设置旋转中心点：默认是图形的中心(0.5f,0.5f)，改为(0,0)，也就是图形区域的左上角。
        }
}

/**
 * 缩放、平移手势；cancelDisplay 为 true 时强制使用给定的缩放和偏移
 */
@Composable
fun Modifier.detectZoomOffsetGestures2(
    cancelDisplay: Boolean = false,
    displayScaleValue: Float = 1f,
    displayOffsetX: Float = 0f,
    displayOffsetY: Float = 0f,
    changedInfo: () -> Unit = {},
): Modifier {
    // This state is not keyed, so it lasts for the composable's lifetime; the display parameters
    // are the only outside way to set it.
    var zoom by rememberSaveable { mutableFloatStateOf(1f) }
    var offsetX by rememberSaveable { mutableFloatStateOf(0f) }
    var offsetY by rememberSaveable { mutableFloatStateOf(0f) }
    var angle = 0f
    return this
        .fillMaxSize()
        .pointerInput(Unit) {
            detectTransformGestures { centroid, pan, gestureZoom, rotation ->

                // 在计算前保存当前缩放值
                val old = zoom

                // 更新缩放
                val newZoom = (zoom * gestureZoom).coerceIn(0.5f..8f)

                // 1. 将当前偏移量转换到原点（考虑缩放）
                val currentLevelTran = (Offset(offsetX, offsetY) + centroid / old).rotateBy(0f)

                // 2. 计算新的偏移量（考虑缩放变化）
                val newLevelTran = currentLevelTran - (centroid / newZoom + pan / old)
                offsetX = newLevelTran.x
                offsetY = newLevelTran.y
                zoom = newZoom

                // 更新旋转
                angle += rotation

                // Called with no values after every transform event, once the state has been
                // updated.
                changedInfo()
            }
        }
        .graphicsLayer {
            // While cancelDisplay is true, each run of this layer block replaces zoom and offsets
            // with the display values, so gesture results are overwritten on the next draw.
            if (cancelDisplay) {
                zoom = displayScaleValue
                offsetX = displayOffsetX
                offsetY = displayOffsetY
            }

            translationX = -offsetX * zoom
            translationY = -offsetY * zoom

            scaleX = zoom
            scaleY = zoom
            rotationZ = 0f  // 重置旋转角度

            transformOrigin = TransformOrigin(0f, 0f)
            //设置旋转中心点：默认是图形的中心(0.5f,0.5f)，改为(0,0)，也就是图形区域的左上角。
        }
}

/**
 * 单指拖动平移、双指缩放；changedInfo 回调（缩放值，X 平移，Y 平移）
 */
@Composable
fun Modifier.detectZoomOffsetGestures(
    initialCentroid: Offset = Offset.Zero,
    changedInfo: (Float, Float, Float) -> Unit = { _, _, _ -> },
): Modifier {
    var zoom by rememberSaveable { mutableFloatStateOf(1f) }
    var offsetX by rememberSaveable { mutableFloatStateOf(0f) }
    var offsetY by rememberSaveable { mutableFloatStateOf(0f) }
    // Zoom centre for the drag math; it starts as initialCentroid and takes the latest centroid
    // from detectZoom.
    var centroid = initialCentroid
    // In onDrag the centroid terms cancel, so the offset moves by -dragAmount/zoom. At zoom 2, a
    // 10 px drag to the right lowers offsetX by 5 and raises translationX by 10, so the content
    // follows the finger.
    return this
        .fillMaxSize()
        .draggableInfinity(true, onDrag = { dragAmount ->
            val newLevelTran = (Offset(offsetX, offsetY) + centroid / zoom).rotateBy(0f) -
                (centroid / zoom + dragAmount / zoom)
            offsetX = newLevelTran.x
            offsetY = newLevelTran.y
        })
        .pointerInput(Unit) {
            // Only the scale changes here: the offsets stay as they are, and this layer keeps the
            // default centre transform origin. changedInfo receives the clamped zoom and the
            // resulting translation.
            detectZoom { gestureCentroid, gestureZoom ->
                zoom = (zoom * gestureZoom).coerceIn(0.5f..8f)
                centroid = gestureCentroid
                changedInfo(zoom, -offsetX * zoom, -offsetY * zoom)
            }
        }
        .graphicsLayer {
            translationX = -offsetX * zoom
            translationY = -offsetY * zoom
            scaleX = zoom
            scaleY = zoom
            // With clip off, scaled content may draw past the layer bounds.
            clip = false
        }
}

/**
 * 缩放手势，onZoom 回调（缩放值，X 平移，Y 平移）
 */
@Composable
fun Modifier.zoomGesture(onZoom: (Float, Float, Float) -> Unit): Modifier =
    detectZoomOffsetGestures(changedInfo = onZoom)

/**
 * 旋转偏移量
 *
 * @param angle 旋转角度
 * @return 旋转后的偏移量
 */
fun Offset.rotateBy(angle: Float): Offset {
    // Degrees are converted to radians, then the standard 2D rotation about the origin is applied.
    // At 0 degrees cos is 1 and sin is 0, so the offset comes back unchanged; at 90 degrees (1,0)
    // becomes about (0,1).
    val angleInRadians = (angle * Math.PI / 180)

    return Offset(
        (this.x * cos(angleInRadians) - this.y * sin(angleInRadians)).toFloat(),
        (this.x * sin(angleInRadians) + this.y * cos(angleInRadians)).toFloat()
    )
}

/**
 * 只识别缩放的手势：超过触摸阈值后回调（缩放中心，本次缩放比例）
 */
suspend fun PointerInputScope.detectZoom(onGesture: (Offset, Float) -> Unit) {
    awaitEachGesture {
        // zoom accumulates only until the slop is passed; after that, each event's own zoomChange
        // is reported.
        var zoom = 1f
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop

        // requireUnconsumed is false, so a gesture starts even when another handler consumed the
        // press.
        awaitFirstDown(requireUnconsumed = false)
        // The loop ends on a consumed event or when every pointer is up.
        do {
            val event = awaitPointerEvent()
            // A change consumed elsewhere cancels the rest of this gesture.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    val centroidSize = event.calculateCentroidSize(useCurrent = true)
                    // Slop is the change in the fingers' mean distance from the centroid. With
                    // centroidSize 200 and touchSlop 8, zoom must pass 1.04 or fall below 0.96. A
                    // single finger has centroid size 0, so it never passes.
                    if (abs(1 - zoom) * centroidSize > touchSlop) {
                        pastTouchSlop = true
                    }
                }
                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = true)
                    // Events without a scale change, such as a pure pan, are not reported.
                    if (zoomChange != 1f) {
                        onGesture(centroid, zoomChange)
                    }
                    // Only moved changes are consumed once scaling has started.
                    event.changes.forEach {
                        if (it.positionChanged()) {
                            it.consume()
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}

/**
 * SwipeBox 的两个停靠位置：内容居中，或左移露出右侧操作区
 */
enum class DragAnchor {
    /**
     * In SwipeBox, Center is offset 0 and End is -actionWidthPx.
     */
    Center,
    End,
}

/**
 * 可横向拖出右侧操作区的容器
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwipeBox(
    modifier: Modifier = Modifier,
    actionWidth: Dp,
    actionContent: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val density = LocalDensity.current
    val actionWidthPx = with(density) { actionWidth.toPx() }
    var contentWidth by remember { mutableFloatStateOf(0f) }
    var contentHeight by remember { mutableFloatStateOf(0f) }
    // The state is rebuilt whenever the action width or the measured content width changes, and a
    // rebuilt state starts again at Center.
    val state = remember(actionWidthPx, contentWidth) {
        AnchoredDraggableState(
            initialValue = DragAnchor.Center,
            anchors = DraggableAnchors {
                DragAnchor.Center at 0f
                // The End anchor is negative, so the content slides left. A release past half the
                // distance (40 px of an 80 px action) settles on the far anchor, as does a fling
                // faster than 100 dp/s toward it; the snap takes 350 ms.
                DragAnchor.End at 0f - actionWidthPx
            },
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 100.dp.toPx() } },
            snapAnimationSpec = TweenSpec(durationMillis = 350),
            decayAnimationSpec = exponentialDecay(),
        )
    }
    // Clipping hides the action area while it lies outside, and dragging works anywhere on the
    // box.
    Box(
        modifier = modifier
            .anchoredDraggable(state, Orientation.Horizontal)
            .clipToBounds()
    ) {
        if (actionContent != null) {
            // The action area is offset by actionWidthPx + state.offset. At Center it sits a full
            // actionWidth to the right, outside the clip; at End the offset is 0 and it is fully
            // visible. Its height is 0 until the content is first measured.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(actionWidth)
                    .height(with(density) { contentHeight.toDp() })
                    .offset { IntOffset((actionWidthPx + state.offset).roundToInt(), 0) }
            ) {
                actionContent()
            }
        }
        // The content reports its size, which sizes the action area, and moves by state.offset
        // alone.
        Box(
            modifier = Modifier
                .onSizeChanged { size ->
                    contentWidth = size.width.toFloat()
                    contentHeight = size.height.toFloat()
                }
                .offset { IntOffset(state.offset.roundToInt(), 0) }
        ) {
            content()
        }
    }
}

/**
 * 多组点的点选Modifier，选中项以（组下标，点下标）表示
 */
@Composable
fun Modifier.pointListSelectableModifier(
    pointList: List<List<MyPointF>>,
    canvasWidth: Float = 0f,
    canvasHeight: Float = 0f,
    updateSelectedIndex: (Pair<Int, Int>, Offset) -> Unit = { _, _ -> },
    selectedIndexChanged: (Pair<Int, Int>) -> Unit = {},
    additionalClick: () -> Unit = {},
    updateBallPosition: (Offset, LayoutCoordinates?) -> Unit = { _, _ -> },
): Modifier {
    // 状态变量声明
    var coordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Holds the (groupIndex, pointIndex) of the grabbed point, or null when nothing is grabbed.
    var selectedIndex by rememberSaveable { mutableStateOf<Pair<Int, Int>?>(null) }
    // Tells the up handler whether the press turned into a drag.
    var hasMoving by remember { mutableStateOf(false) }
    var newOffsetX by remember { mutableFloatStateOf(0f) }
    var newOffsetY by remember { mutableFloatStateOf(0f) }

    // 修饰符链
    return this
        .onGloballyPositioned { coordinates = it }
        .clipToBounds()
        .pointSelectorBox(
            pointList,
            down@{ change ->
                hasMoving = false
                val pair = selectedIndex
                if (pair != null) {
                    // A stale pair that no longer indexes pointList throws; the selection is then
                    // dropped and the search below runs.
                    try {
                        val point = pointList[pair.first][pair.second]
                        // 按在已选中的点上，继续拖动该点
                        if (ScreenUtils.isNear(Offset(point.x, point.y), change.position, 30f)) {
                            change.consume()
                            return@down
                        }
                    } catch (e: Exception) {
                        selectedIndex = null
                    }
                }
                // Any other press clears the selection and picks the first point within 20 px,
                // scanning groups and then points in order. A press far from every point leaves
                // the selection null.
                selectedIndex = null
                pointList.forEachIndexed { groupIndex, points ->
                    points.forEachIndexed { pointIndex, point ->
                        if (ScreenUtils.isNear(Offset(point.x, point.y), change.position, 20f)) {
                            selectedIndex = Pair(groupIndex, pointIndex)
                            selectedIndexChanged(selectedIndex!!)
                            change.consume()
                            return@down
                        }
                    }
                }
            },
            move@{ type, change ->
                if (type != 1) return@move
                // Only type 1 moves count. hasMoving is set even with nothing selected, so a drag
                // on empty space is not treated as a tap.
                hasMoving = true
                if (selectedIndex == null) return@move
                newOffsetX = change.position.x.coerceIn(0f, canvasHeight)
                newOffsetY = change.position.y.coerceIn(0f, canvasWidth)
                // Reports the new position of the selected pair; pointList itself is not changed
                // here.
                updateSelectedIndex(selectedIndex!!, Offset(newOffsetX, newOffsetY))
                change.consume()
            },
            up@{ change ->
                if (selectedIndex == null && !hasMoving) {
                    // A tap on empty space forwards the position and layout coordinates, and
                    // additionalClick is skipped in that case.
                    updateBallPosition(change.position, coordinates)
                    change.consume()
                    return@up
                }
                // Reached after a drag or when a point is selected.
                additionalClick()
            },
        )
}

/**
 * 点选Modifier
 */
@Composable
fun Modifier.pointSelectableModifier(
    customAnchorMenu: Boolean = false,
    pointList: List<Offset>,
    canvasWidth: Float = 0f,
    canvasHeight: Float = 0f,
    drawBitmap: (Bitmap?) -> Unit = {},
    callback: (Offset) -> Unit = {},
    updateSelectedIndex: (Int, Offset) -> Unit = { _, _ -> },
    selectedIndexChanged: (Int) -> Unit = {},
    showCustomMenu: Boolean = false,
    additionalClick: () -> Unit = {},
    rightClickCallback: (Offset) -> Unit = {},
    rightClickRePosition: () -> Unit = {},
    updateBallPosition: (Offset, LayoutCoordinates?) -> Unit = { _, _ -> },
): Modifier {
    // 状态变量声明
    var coordinates by remember(showCustomMenu) { mutableStateOf<LayoutCoordinates?>(null) }
    // All of this state is keyed on showCustomMenu, so toggling the menu resets it. selectedIndex
    // starts at 0, and -1 means no point is selected.
    var selectedIndex by rememberSaveable(showCustomMenu) { mutableIntStateOf(0) }
    var hasMoving by remember(showCustomMenu) { mutableStateOf(false) }
    var newOffsetX by remember(showCustomMenu) { mutableFloatStateOf(0f) }
    var newOffsetY by remember(showCustomMenu) { mutableFloatStateOf(0f) }
    var isZoomed by remember(showCustomMenu) { mutableStateOf(false) }

    // 修饰符链
    return this
        .onGloballyPositioned { coordinates = it }
        .clipToBounds()
        .pointSelectorBox(
            customAnchorMenu,
            down@{ change ->
                if (!customAnchorMenu) {
                    // Without customAnchorMenu, each press only moves the ball.
                    updateBallPosition(change.position, coordinates)
                    change.consume()
                    return@down
                }
                // While the menu is open, presses are swallowed and a drag moves the menu instead.
                if (showCustomMenu) {
                    change.consume()
                    return@down
                }
                selectedIndex = -1
                hasMoving = false
                // There is no early exit: if several points lie within 20 px, each match fires
                // selectedIndexChanged and the last one stays selected.
                pointList.forEachIndexed { index, point ->
                    if (ScreenUtils.isNear(point, change.position, 20f)) {
                        selectedIndex = index
                        selectedIndexChanged(selectedIndex)
                        change.consume()
                    }
                }
            },
            move@{ type, change ->
                if (type != 1) return@move
                hasMoving = true
                if (!customAnchorMenu) return@move
                if (selectedIndex == -1 && !showCustomMenu) return@move
                // Positions are clamped to the canvas, so with the default sizes of 0 both
                // coordinates become 0.
                newOffsetX = change.position.x.coerceIn(0f, canvasWidth)
                newOffsetY = change.position.y.coerceIn(0f, canvasHeight)
                // With the menu open, the drag repositions the menu rather than a point.
                if (showCustomMenu) {
                    rightClickCallback(Offset(newOffsetX, newOffsetY))
                } else {
                    updateSelectedIndex(selectedIndex, Offset(newOffsetX, newOffsetY))
                }
                change.consume()
            },
            up@{ change ->
                isZoomed = false
                // Every release clears the bitmap and runs additionalClick before any mode check.
                drawBitmap(null)
                additionalClick()
                if (!customAnchorMenu) return@up
                if (showCustomMenu) {
                    rightClickRePosition()
                } else if (selectedIndex == -1 && !hasMoving) {
                    // 在空白处抬起时新增一个点
                    selectedIndex = pointList.size
                    callback(change.position)
                    change.consume()
                    selectedIndexChanged(selectedIndex)
                }
            },
        )
}

/**
 * 防抖：距上次按下不足 intervalMillis 毫秒的按下不交给内容
 */
fun Modifier.withDebounce(intervalMillis: Int = DEFAULT_INTERVAL): Modifier = pointerInput(intervalMillis) {
    // 0 means no press has been accepted yet; the block, and this value with it, restarts when
    // intervalMillis changes.
    var lastDown = 0L
    awaitPointerEventScope {
        while (true) {
            // The Initial pass sees the press before the content does, so a consumed press is ignored there.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // Only the first new press in an event is checked; moves and releases pass through.
            val down = event.changes.firstOrNull { it.changedToDown() } ?: continue
            // Presses are timed from the last accepted one. With 1000 ms, a press at 5000 is kept,
            // one at 5600 is consumed without moving the window, and one at 6100 is kept.
            if (lastDown != 0L && down.uptimeMillis - lastDown < intervalMillis) {
                // The whole event is consumed, so the content sees the press as already handled.
                event.changes.forEach { it.consume() }
            } else {
                lastDown = down.uptimeMillis
            }
        }
    }
}

fun Modifier.draggableInfinity(
    enableReposition: Boolean,
    onDrag: (Offset) -> Unit = {},
    onDragStopped: (Velocity) -> Unit = {}
): Modifier {
    // Each drag delta is forwarded unless another handler has already consumed the change, and is
    // then consumed here. The handler goes ahead of the receiver's own modifiers and restarts when
    // enableReposition changes.
    return Modifier.pointerInput(enableReposition) {
        detectDragGestures(
            onDragStart = {},
            onDragEnd = {},
            onDragCancel = {},
            onDrag = { change, dragAmount ->
                if (change.isConsumed) return@detectDragGestures
                onDrag(dragAmount)
                change.consume()
            }
        )
    }.then(this)
}

/**
 * 防抖点击：两次点击间隔不少于 intervalMillis 毫秒
 */
@Composable
fun Modifier.click(
    intervalMillis: Int = DEFAULT_INTERVAL,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
): Modifier {
    // The value starts at 1, so the first click passes against the wall clock, and it changes only
    // when a click runs. With 1000 ms, a tap at t runs, t+400 is dropped and t+1000 runs.
    var lastTapTime by remember { mutableLongStateOf(1L) }
    // The source is remembered so it stays the same instance across recompositions; indication
    // null below draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            val currentTime = System.currentTimeMillis()
            if (currentTime - intervalMillis >= lastTapTime) {
                onClick()
                lastTapTime = currentTime
            }
        }
    )
}
