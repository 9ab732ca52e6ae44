package com.galvidor.refresh

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Contains the default values used by [SwipeRefresh].
 */
object SwipeRefreshDefaults {
    /**
     * The size and the elevation are separate defaults, each 100 dp.
     */
    val indicatorSize: Dp = 100.dp

    val indicatorElevation: Dp = 100.dp
}
