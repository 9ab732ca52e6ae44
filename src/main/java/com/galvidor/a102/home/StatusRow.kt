/*
 * Draws the centered status line under the device image: a small colored dot followed by the
 * status text that HomeScreen worked out.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

internal class StatusRow(
    private val isOnline: Boolean,
    private val status: String
) {
    @Composable
    fun Content(scope: LazyItemScope) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The 6 dp dot uses 06BD54 when online and FF4242 when offline, the same two resources
            // levelColor uses for high and low charge.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        shape = CircleShape,
                        color = if (isOnline) {
                            colorResource(id = R.color.FF06BD54)
                        } else {
                            colorResource(id = R.color.FFFF4242)
                        }
                    )
            )
            // A fixed 6 dp gap between the dot and the text, equal to the dot's own size.
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = status,
                color = Color.Black,
                fontSize = 13.sp
            )
        }
    }
}
