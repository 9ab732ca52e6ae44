/*
 * Draws the "current location" card of the home list and throttles its taps. ThrottledClick
 * compares each tap time against a timestamp held in remembered Compose state. That state outlives
 * recompositions, even though a new ThrottledClick is built on every composition.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import com.galvidor.componts.secondaryText
import com.galvidor.componts.titleText

internal class HomeLocationItem(private val onClick: () -> Unit) {

    // 距上次生效点击不足 interval 毫秒的点击被忽略
    class ThrottledClick(
        private val interval: Int,
        private val lastTapTime: MutableLongState,
        private val onClick: () -> Unit
    ) {
        /**
         * Fires only if at least interval ms have passed since the last accepted tap. Rejected
         * taps do not move the timestamp. For example, with the last accepted tap at 10000, a tap
         * at 10800 gives 9800, which is below 10000, so it is ignored. A tap at 11000 gives
         * exactly 10000 and fires.
         */
        fun onThrottledClick() {
            val currentTime = System.currentTimeMillis()
            if (currentTime - interval >= lastTapTime.longValue) {
                onClick()
                lastTapTime.longValue = currentTime
            }
        }
    }

    @Composable
    fun Content(scope: LazyItemScope) {
        // A starting value of 1 lies far behind any real clock reading, so the first tap always
        // passes. The value is lost when the lazy item leaves composition.
        val lastTapTime = remember {
            mutableLongStateOf(1)
        }

        val interactionSource = remember { MutableInteractionSource() }

        // Rebuilt on every composition but given the same remembered lastTapTime, so the throttle
        // window carries across recompositions.
        val throttledClick = ThrottledClick(
            interval = 1000,
            lastTapTime = lastTapTime,
            onClick = onClick
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClick = throttledClick::onThrottledClick
                )
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_other_current_location),
                contentDescription = stringResource(R.string.current_location),
                modifier = Modifier
                    .size(24.dp)
            )
            // The 36 dp start padding moves the text past the 24 dp icon, because Box stacks its
            // children at the top start.
            titleText(
                text = stringResource(R.string.current_location),
                modifier = Modifier.padding(start = 36.dp)
            )
            // The 28 dp top padding places this line under the title inside the same Box.
            secondaryText(
                modifier = Modifier.padding(start = 36.dp, top = 28.dp),
                text = stringResource(R.string.current_location_content),
            )
            // Aligned to TopEnd, so the 78 by 66 dp illustration overlaps the right side of the
            // card above the padded text.
            Image(
                painter = painterResource(com.galvidor.a102.R.mipmap.ic_a102_home_location),
                contentDescription = stringResource(R.string.current_location),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(width = 78.dp, height = 66.dp)
            )
        }
    }
}
