/*
 * Holds three reusable composable labels, each a 16sp Text with a RowScope receiver, so they fit
 * as the content of Material3 buttons for adding, cancelling and confirming.
 */
package com.galvidor.fixedline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

internal object FixedLineButtons {
    /**
     * Sets no color, so the text falls back to the current content color, unlike the other two
     * labels, which read explicit color resources.
     */
    val addButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.new_add),
            fontSize = 16.sp,
        )
    }
    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
        )
    }
    /**
     * Same size as the cancel label but with a different color resource, so the two actions look
     * different.
     */
    val sureButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sure),
            color = colorResource(R.color.FFFF8730),
            fontSize = 16.sp,
        )
    }
}
