/*
 * Ready-made Compose text lambdas for dialog buttons, each a RowScope extension that can fill a
 * button's row content. All of them read their labels from the base module's string resources.
 */
package com.galvidor.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

object DialogButtonComposables {

    /**
     * Cancel label at 16sp with no colour set, so it takes the surrounding content colour.
     */
    val cancelButtonLargeText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = com.galvidor.base.R.string.cancel), fontSize = 16.sp)
    }

    /**
     * Same 16sp style as cancelButtonLargeText, but with the sure string.
     */
    val sureButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = com.galvidor.base.R.string.sure), fontSize = 16.sp)
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = com.galvidor.base.R.string.cancel),
            color = colorResource(id = com.galvidor.base.R.color.FF128BFF)
        )
    }

    /**
     * Identical to cancelButtonText: cancel label, FF128BFF colour resource, default font size.
     */
    val cancelButtonTextSecondary: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(id = com.galvidor.base.R.string.cancel),
                color = colorResource(id = com.galvidor.base.R.color.FF128BFF)
            )
        }
}
