/*
 * Applies one drag step to the joystick knob, whose X and Y offsets are pixels from the centre. It
 * adds the step to the current offsets and clamps the result to a circle half the given size
 * across. It then snaps the knob there without animation and reports the normalised position to
 * the caller.
 */
package com.galvidor.s6.remotemonitoring

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object JoystickMove {
    suspend fun moveJoystick(
        xAnimatable: Animatable<Float, AnimationVector1D>,
        yAnimatable: Animatable<Float, AnimationVector1D>,
        inputScope: PointerInputScope,
        circleSize: Dp,
        dragAmount: Offset,
        currentOnMove: (Float, Float, Float) -> Unit
    ) {
        // The current offsets are the starting point, so each drag amount builds on the last
        // snapped position.
        val centerX = xAnimatable.value
        val centerY = yAnimatable.value

        // 计算新的中心坐标，但不立即应用
        val newCenterX = centerX + dragAmount.x
        val newCenterY = centerY + dragAmount.y

        // 计算距离圆心的距离
        val distRaw = sqrt(newCenterX * newCenterX + newCenterY * newCenterY)
        // Converting to pixels needs the density from PointerInputScope; for example, 200.dp at
        // density 2 is 400 px, giving a radius of 200.
        val radius = with(inputScope) { circleSize.toPx() / 2 }

        // 如果超出半径，约束在半径内
        if (distRaw <= radius) {
            // 未超出半径，直接应用新的中心坐标
            xAnimatable.snapTo(newCenterX)
            yAnimatable.snapTo(newCenterY)
        } else {
            // 超出半径，计算方向角度
            val angle = atan2(newCenterY, newCenterX)
            // 根据角度计算约束在半径内的坐标
            val constrainedX = radius * cos(angle)
            // Moves the point onto the circle's edge along the same direction. For example, with
            // radius 100 a target of (120, 160) is 200 away and clamps to (60, 80). The reported
            // third value is then 2, not 1, because it uses the unclamped distance.
            val constrainedY = radius * sin(angle)
            xAnimatable.snapTo(constrainedX)
            yAnimatable.snapTo(constrainedY)
        }

        // 将摇杆位置转换为-1到1之间的值，然后通知外部
        currentOnMove(
            xAnimatable.value / radius, // X轴：-1到1，负值向左，正值向右
            yAnimatable.value / radius,  // Y轴：-1到1，负值向上，正值向下
            distRaw / radius
        )
    }
}
