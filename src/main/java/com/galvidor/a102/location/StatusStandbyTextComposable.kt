/*
 * Shows the shared standby-status string at 16 sp, the same size as MoreText. It is declared as a
 * RowScope extension, so it can only be called inside a row's content block.
 */
package com.galvidor.a102.location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object StatusStandbyTextComposable {
    @Composable
    fun RowScope.StatusStandbyText() {
        Text(
            fontSize = 16.sp,
            text = stringResource(R.string.status_standby)
        )
    }
}
