/*
 * Supplies reusable footer content for a row layout that shows the other_floor string in accent
 * text styling.
 */
package com.galvidor.common.task.run

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.accentText

object RunFooterContent {

    /**
     * Stored as a composable lambda with a RowScope receiver, so callers can pass it straight into
     * a row's content slot.
     */
    val rowContent: @Composable (RowScope.() -> Unit) = {
        accentText(
            text = stringResource(id = R.string.other_floor)
        )
    }
}
