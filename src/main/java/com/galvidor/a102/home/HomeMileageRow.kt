/*
 * Draws two equal-width stat cards side by side, battery percentage and remaining range, with a 16
 * dp gap between them.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R
import java.util.Locale

internal class HomeMileageRow(
    private val power: Int,
    private val range: Float,
    private val ratedRange: Float
) {
    @Composable
    fun Content(scope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A weight of 0.5 on both cards splits the width evenly. The bar fraction is power /
            // 100, so 45 fills 0.45 of the track in the color levelColor picks for 45, which is
            // green-coded.
            StatItem(
                modifier = Modifier.weight(0.5f),
                tips = stringResource(R.string.remain_power),
                remainContent = power.toString(),
                remainContentLabel = "%",
                progress = power / 100f,
                color = power.levelColor
            )
            // Locale.US keeps a dot as the decimal separator in every locale, so 12.345 shows as
            // "12.3". The bar is range over ratedRange, so 30 of 60 fills half the track.
            StatItem(
                modifier = Modifier.weight(0.5f),
                tips = stringResource(R.string.remain_mileage),
                remainContent = String.format(Locale.US, "%.1f", range),
                remainContentLabel = "KM",
                progress = range / ratedRange,
                color = R.color.FF128BFF
            )
        }
    }
}
