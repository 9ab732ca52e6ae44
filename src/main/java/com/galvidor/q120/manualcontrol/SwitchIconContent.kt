/*
 * Draws one switch icon with no size modifier, as a RowScope extension so it fits the same Row
 * slots as the button contents.
 */
package com.galvidor.q120.manualcontrol

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galvidor.base.R

object SwitchIconContent {
    @Composable
    fun RowScope.Content() {
        Icon(
            painter = painterResource(R.drawable.ic_switch),
            contentDescription = ""
        )
    }
}
