/*
 * Draws two speed steppers, one for ground speed and one for turning speed, each with a label, a
 * minus button, the current value and a plus button. SpeedItem only reports which button was
 * tapped, as false for minus or true for plus. CenterSpeed turns that into a new value and hands
 * it to the matching callback. No state is held here, so the shown values change only when the
 * caller passes new ones back in.
 */
package com.galvidor.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

@Composable
fun CenterSpeed(groundVelocity: Float, turningVelocity: Float, onGroundSpeedChange: (Float) -> Unit, onTurningVelocityChange: (Float) -> Unit) {
    // SpaceBetween puts the two steppers at opposite edges of the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each step is clamped to the allowed speed range
        SpeedItem(Modifier.align(Alignment.CenterVertically), stringResource(R.string.moving_speed), groundVelocity) { isUp ->
            val newValue = if (isUp) (groundVelocity + 0.2f).coerceAtMost(0.9f) else (groundVelocity - 0.2f).coerceAtLeast(0.5f)
            // Ground speed moves in 0.2 steps: 0.5 up gives 0.7, then 0.9, and another tap stays
            // at 0.9; going down from 0.5 stays at 0.5. Each direction checks only its own bound,
            // so a value of 1.3 tapped down gives 1.1.
            onGroundSpeedChange(newValue)
        }

        SpeedItem(Modifier.align(Alignment.CenterVertically), stringResource(R.string.turning_speed1), turningVelocity) { isUp ->
            val newValue = if (isUp) (turningVelocity + 0.1f).coerceAtMost(0.5f) else (turningVelocity - 0.1f).coerceAtLeast(0.3f)
            // Turning speed moves in 0.1 steps between 0.3 and 0.5, for example 0.3 up gives 0.4,
            // then 0.5, then 0.5 again.
            onTurningVelocityChange(newValue)
        }
    }
}

@Composable
fun SpeedItem(modifier: Modifier = Modifier, tipsContent: String, speed: Float, onSpeedChange: (Boolean) -> Unit) {
    // One shape is used for both clip and border so the outline follows the clipped corners.
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = tipsContent,
            color = colorResource(R.color.FF666666),
            fontSize = 13.sp
        )
        // The box has a fixed 140 by 36 size, and its three children place themselves with their
        // own align modifiers.
        Box(
            modifier = Modifier
                .height(36.dp)
                .width(140.dp)
                .clip(shape)
                .border(1.dp, colorResource(R.color.FFDEDEDE), shape)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The clickable modifier comes after the padding, so the 2dp start inset does not
            // respond to taps.
            Image(
                painter = painterResource(R.mipmap.ic_s6_subtract),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterStart)
                    .padding(start = 2.dp)
                    .clickable {
                        // Only the direction is sent up, and the caller works out and clamps the
                        // new value.
                        onSpeedChange(false)
                    }
            )
            // Float steps can give values like 0.70000005, and the one-decimal format shows them
            // as 0.7 in the device's default locale.
            Text(
                text = String.format("%.1f", speed),
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.FF666666),
                fontSize = 16.sp
            )
            Image(
                painter = painterResource(R.mipmap.ic_s6_add),
                contentDescription = "",
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterEnd)
                    .padding(end = 2.dp)
                    .clickable {
                        onSpeedChange(true)
                    }
            )
        }
    }
}
