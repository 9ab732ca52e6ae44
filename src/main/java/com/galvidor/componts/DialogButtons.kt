/*
 * Holds the cancel and confirm labels for dialog buttons as RowScope composable lambdas, each
 * drawing localized 16sp text, so they fit a Material button's content slot.
 */
package com.galvidor.componts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object DialogButtons {
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel), fontSize = 16.sp)
    }

    val sureButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sure), fontSize = 16.sp)
    }
}
