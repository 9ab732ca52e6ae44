/*
 * Lays out one full-width list row with two equal-width action cards: one for the current location
 * and one for device information. Each card calls its own click callback from the constructor. As
 * an ItemContent, its Content runs inside a LazyItemScope, and the row keeps no state of its own.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvidor.base.R

/**
 * 功能: 当前位置和设备信息的组合组件
 */
internal class LocationDeviceRow(
    private val onCurrentLocationClick: () -> Unit,
    private val onDeviceInfoClick: () -> Unit,
) : ItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        // Both cards take weight(1f), so the width left after the 16dp side padding and the 16dp
        // spacer is split evenly. For example, a 360dp row gives 360 − 32 − 16 = 312dp, or 156dp
        // per card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 当前位置
            drawActionCard(
                modifier = Modifier.weight(1f),
                iconRes = R.mipmap.ic_other_current_location,
                titleContent = stringResource(id = com.galvidor.base.R.string.current_location),
                content = stringResource(id = R.string.current_location_content),
                onClick = onCurrentLocationClick,
            )

            // The spacer has a fixed width and no weight, so the gap stays 16dp whatever the
            // screen width.
            Spacer(modifier = Modifier.width(16.dp))

            // 设备信息
            drawActionCard(
                modifier = Modifier.weight(1f),
                iconRes = R.mipmap.ic_more_features_machine_status,
                titleContent = stringResource(id = R.string.device_information),
                content = stringResource(id = R.string.info_content),
                onClick = onDeviceInfoClick,
            )
        }
    }
}
