/*
 * Provides two loading visuals for Compose screens. LoadingIndicator draws a drawable icon that
 * either spins continuously or stays still. LoadingContainer fills its space with a light
 * background and lays out the given content. While isLoading is true, it also overlays a centered
 * progress spinner. The two share no state, and each is driven only by its parameters.
 */
package com.galvidor.componts

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galvidor.base.R

@Composable
fun LoadingIndicator(
    iconSize: Dp = 16.dp, color: Color = Color.Unspecified, animated: Boolean = true
) {
    // Animated mode loops from 0 to 360 degrees every 1000 ms with linear easing and Restart, so
    // it turns at a constant 360 degrees per second; at 250 ms the icon sits at 90 degrees.
    val rotation by when (animated) {
        true -> rememberInfiniteTransition(label = "")
            .animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                label = "WeLoadingAnimation"
            )

        // Static mode keeps a remembered zero, leaving the icon unrotated.
        false -> remember { mutableFloatStateOf(0f) }
    }

    // The default tint, Color.Unspecified, draws the drawable in its own colors.
    Icon(
        modifier = Modifier
            .size(iconSize)
            .rotate(rotation), contentDescription = "loading", painter = painterResource(
            id = R.drawable.ic_loading
        ), tint = color
    )
}

@Composable
fun LoadingContainer(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(),
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.FFF2F2F2))
            .padding(paddingValues = values), contentAlignment = Alignment.TopStart
    ) {
        // Content is emitted first and the spinner after, so the spinner draws on top while the
        // content stays composed underneath it.
        content()
        if (isLoading) {
            CircularProgressIndicator(
                color = colorResource(id = R.color.FFFF8730),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
