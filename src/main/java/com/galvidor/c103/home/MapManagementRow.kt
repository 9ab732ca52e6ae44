/*
 * Builds a list row shaped like the location/device row, but its two equal-width action cards lead
 * to map management and more functions through the two callbacks given to the constructor. Content
 * is the ItemContent entry point, called within a LazyItemScope. The row holds no state, so each
 * composition builds the cards again from string and mipmap resources.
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
 * 功能: 地图管理和更多功能的组合组件
 */
internal class MapManagementRow(
    private val onMapManagementClick: () -> Unit,
    private val onMoreFunctionClick: () -> Unit,
) : ItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 地图管理
            drawActionCard(
                modifier = Modifier.weight(1f),
                iconRes = R.mipmap.ic_other_map_management,
                titleContent = stringResource(id = com.galvidor.base.R.string.map_mange),
                content = stringResource(id = R.string.map_manager_content),
                onClick = onMapManagementClick,
            )

            // Only the cards carry weight, so only they stretch. If one card lost its weight(1f),
            // it would be measured at its content width and the other would take all the leftover
            // space.
            Spacer(modifier = Modifier.width(16.dp))

            // 更多功能
            drawActionCard(
                modifier = Modifier.weight(1f),
                iconRes = R.mipmap.ic_other_more_function,
                titleContent = stringResource(id = R.string.more_function),
                content = stringResource(id = R.string.more_function_content),
                onClick = onMoreFunctionClick,
            )
        }
    }
}
