/*
 * Holds three Compose text slots for the adjacent-station dialog: the input placeholder, a cancel
 * label and a confirm label. Each one reads its string and color from resources when it is drawn.
 * They are stored as lambda values, so a caller can pass them straight in as slot parameters.
 */
package com.galvidor.c103.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R

object StationDialogTexts {

    /**
     * This slot has no receiver, so it fits wherever a plain composable lambda is expected.
     */
    val placeholderText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.enter_adjacentSites_placeholder),
            color = colorResource(id = R.color.FFCCCCCC)
        )
    }

    /**
     * This slot and sureText use RowScope as their receiver, so they can only be called inside a
     * Row-scoped slot.
     */
    val cancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cancel),
            color = colorResource(id = R.color.FF333333)
        )
    }

    val sureText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sure),
            color = colorResource(id = R.color.FFFF8730),
        )
    }
}
