/*
 * Shows the shared "more" string at 16 sp as a row child. The body uses nothing from RowScope, so
 * the receiver only limits where it can be called.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object MoreTextComposable {
    @Composable
    fun RowScope.MoreText() {
        Text(
            fontSize = 16.sp,
            text = stringResource(R.string.more)
        )
    }
}
