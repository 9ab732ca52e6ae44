/*
 * Connects drag gestures to the joystick. Each drag event launches a coroutine that moves the knob
 * by that step. Ending or cancelling a drag calls onCall and launches the return-to-centre
 * animation. The work runs in the given coroutineScope because the gesture callbacks cannot
 * suspend. The move and reset paths share the same two Animatables, so a drag that starts while
 * the knob is recentring snaps it, which cancels the reset animation.
 */
package com.galvidor.s6.remotemonitoring

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object JoystickPointerInput {
    suspend fun detectJoystickDrag(
        inputScope: PointerInputScope,
        onCall: () -> Unit,
        coroutineScope: CoroutineScope,
        xAnimatable: Animatable<Float, AnimationVector1D>,
        yAnimatable: Animatable<Float, AnimationVector1D>,
        circleSize: Dp,
        currentOnMove: (Float, Float, Float) -> Unit
    ) {
        // This call suspends for as long as the pointer input block runs and handles one gesture
        // after another; onDragStart keeps its default.
        inputScope.detectDragGestures(
            onDragEnd = {
                resetJoystick(onCall, coroutineScope, xAnimatable, yAnimatable)
            },
            onDragCancel = {
                resetJoystick(onCall, coroutineScope, xAnimatable, yAnimatable)
            },
            onDrag = { input, dragAmount ->
                onJoystickDrag(
                    coroutineScope,
                    xAnimatable,
                    yAnimatable,
                    inputScope,
                    circleSize,
                    currentOnMove,
                    input,
                    dragAmount
                )
            }
        )
    }

    private fun onJoystickDrag(
        coroutineScope: CoroutineScope,
        xAnimatable: Animatable<Float, AnimationVector1D>,
        yAnimatable: Animatable<Float, AnimationVector1D>,
        inputScope: PointerInputScope,
        circleSize: Dp,
        currentOnMove: (Float, Float, Float) -> Unit,
        input: PointerInputChange,
        dragAmount: Offset
    ) {
        // Each drag step is launched on its own because moveJoystick suspends on snapTo, which the
        // non-suspending onDrag callback cannot call directly.
        coroutineScope.launch {
            JoystickMove.moveJoystick(
                xAnimatable,
                yAnimatable,
                inputScope,
                circleSize,
                dragAmount,
                currentOnMove
            )
        }
    }

    /**
     * Drag end and drag cancel share this method so they behave the same. onCall runs first,
     * synchronously, so the caller is told at release rather than after the 300 ms animation.
     */
    private fun resetJoystick(
        onCall: () -> Unit,
        coroutineScope: CoroutineScope,
        xAnimatable: Animatable<Float, AnimationVector1D>,
        yAnimatable: Animatable<Float, AnimationVector1D>
    ) {
        // 摇杆松手时停止发送控制指令
        onCall()
        // 摇杆松手时恢复中心
        coroutineScope.launch {
            // currentOnMove is not called while the knob recentres, so the caller's last value is
            // the final drag position, not zero.
            JoystickCenterReset.centerJoystick(xAnimatable, yAnimatable)
        }
    }
}
