/*
 * Returns both joystick axes to the centre at the same time by running the X and Y animations in
 * parallel.
 */
package com.galvidor.s6.remotemonitoring

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object JoystickCenterReset {
    suspend fun centerJoystick(
        xAnimatable: Animatable<Float, AnimationVector1D>,
        yAnimatable: Animatable<Float, AnimationVector1D>
    ) {
        // coroutineScope waits for both child launches, so centerJoystick returns only after both
        // axes reach zero or are cancelled.
        coroutineScope {
            launch {
                CenterX.animateXToCenter(xAnimatable)
            }
            launch {
                CenterY.animateYToCenter(yAnimatable)
            }
        }
    }
}
