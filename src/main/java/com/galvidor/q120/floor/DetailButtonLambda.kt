/*
 * Holds one shared row-scoped composable lambda that shows the localized detail string in 13sp
 * black text, suitable as a button's content slot.
 */
package com.galvidor.q120.floor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

internal object DetailButtonLambda {
    /**
     * Built once when the object initializes, so every reader gets the same lambda instance.
     */
    val detailButtonContent : @Composable RowScope.() -> Unit =
    @Composable {
        Text(
            text = stringResource(R.string.detail),
            fontSize = 13.sp,
            color = Color.Black
        )
    }
}
