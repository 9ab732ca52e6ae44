package com.galvidor.view.box

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Follows one gesture at a time: onDown for the first finger, onMove (number of fingers down, the
 * first finger's change) whenever it moves, and onUp with its last change once every finger is up.
 * Changes already consumed elsewhere are still delivered.
 */
private suspend fun PointerInputScope.trackGesture(
    onDown: (PointerInputChange) -> Unit,
    onMove: (Int, PointerInputChange) -> Unit,
    onUp: (PointerInputChange) -> Unit,
) = awaitEachGesture {
    val down = awaitFirstDown(requireUnconsumed = false)
    onDown(down)
    var last = down
    while (true) {
        val event = awaitPointerEvent()
        val change = event.changes.firstOrNull { it.id == down.id } ?: event.changes.first()
        last = change
        val pressedCount = event.changes.count { it.pressed }
        if (pressedCount == 0) break
        if (change.pressed && change.positionChanged()) {
            onMove(pressedCount, change)
        }
    }
    onUp(last)
}

/**
 * Point picking: onMove receives the number of fingers down, so callers can react to one-finger
 * drags only. The handler restarts when key changes.
 */
fun Modifier.pointSelectorBox(
    key: Any?,
    onDown: (PointerInputChange) -> Unit,
    onMove: (Int, PointerInputChange) -> Unit,
    onUp: (PointerInputChange) -> Unit,
): Modifier = pointerInput(key) {
    trackGesture(onDown, onMove, onUp)
}

/**
 * Press, drag and release of an edit box; onDragEnd gets the last change of the gesture.
 */
fun Modifier.pointerInputBox(
    key: Any?,
    onDown: (PointerInputChange) -> Unit,
    onDragMove: (PointerInputChange) -> Unit,
    onDragEnd: (PointerInputChange) -> Unit,
): Modifier = pointerInput(key) {
    trackGesture(onDown, { _, change -> onDragMove(change) }, onDragEnd)
}

/**
 * Press and release only; movement in between is ignored.
 */
fun Modifier.boxModifier(
    key: Any?,
    onDown: (PointerInputChange) -> Unit,
    onUp: (PointerInputChange) -> Unit,
): Modifier = pointerInput(key) {
    trackGesture(onDown, { _, _ -> }, onUp)
}

/**
 * Drag start, each drag movement, and the end of the drag.
 */
fun Modifier.onDrag(
    key: Any?,
    onStart: (PointerInputChange) -> Unit,
    onDrag: (PointerInputChange) -> Unit,
    onEnd: () -> Unit,
): Modifier = pointerInput(key) {
    trackGesture(onStart, { _, change -> onDrag(change) }, { onEnd() })
}
