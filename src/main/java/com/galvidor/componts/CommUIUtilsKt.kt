/*
 * Shared Compose building blocks: an icon that runs its click callback at most once per second, a
 * padded light divider, a red rounded badge label, and a modifier that removes press feedback. The
 * only state is remembered per call site in composition, so separate uses never share a tap time
 * or interaction source.
 */
package com.galvidor.componts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun throttledIconButton(
    onClick: () -> Unit,
    iconRes: Int
) {
    val icon = painterResource(iconRes)
    val modifier = Modifier.padding(vertical = 6.dp)
    // Starts at 1 ms, so the first tap always passes the check. Being remembered, the value
    // survives recomposition but resets when the button leaves composition.
    val lastTapTime = remember { mutableLongStateOf(1) }
    Image(
        painter = icon,
        contentDescription = "",
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            val now = System.currentTimeMillis()
            // Taps within a second of the last accepted one are ignored
            if (now - 1000 >= lastTapTime.longValue) {
                onClick()
                // The time is updated only when a tap is accepted, so rejected taps do not extend
                // the window. For example, taps at 0, 600 and 1000 ms fire at 0 and at 1000.
                lastTapTime.longValue = now
            }
        },
    )
}

@Composable
fun divider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        color = colorResource(com.galvidor.base.R.color.FFF2F2F2), modifier = modifier.padding(horizontal = 12.dp)
    )
}

@Composable
fun badgeText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .background(colorResource(com.galvidor.base.R.color.FFFF3B3B), RoundedCornerShape(8.dp))
            .padding(horizontal = (if (text.length < 2) 4 else 2).dp),
        color = colorResource(com.galvidor.base.R.color.white),
        fontSize = 10.sp,
        textAlign = TextAlign.Center,
        lineHeight = 14.sp,
    )
}

@Composable
fun Modifier.withoutIndication(): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    // A null indication draws no ripple or other press feedback.
    return this.indication(interactionSource, null)
}
