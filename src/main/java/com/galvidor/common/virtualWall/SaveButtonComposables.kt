/*
 * Provides a reusable save-button label: the localized save string rendered as 16sp text.
 */
package com.galvidor.common.virtualWall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

object SaveButtonComposables {
    /**
     * Typed as a RowScope extension so it fits the content slot of Material 3 buttons.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            fontSize = 16.sp
        )
    }
}
