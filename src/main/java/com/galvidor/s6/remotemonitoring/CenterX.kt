/*
 * Animates a horizontal offset back to zero, the centre, over 300 ms on an ease-out curve.
 */
package com.galvidor.s6.remotemonitoring

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

object CenterX {
    suspend fun animateXToCenter(xAnimatable: Animatable<Float, AnimationVector1D>) {
        // Suspends until the tween ends; another animateTo or snapTo on the same Animatable
        // cancels it early.
        xAnimatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
        )
    }
}
