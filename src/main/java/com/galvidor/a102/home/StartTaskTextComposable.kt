/*
 * Shows the shared start-task string inside a row with default text styling. Unlike the other row
 * texts here, it sets no font size.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R

object StartTaskTextComposable {
    @Composable
    fun RowScope.StartTaskText() {
        Text(stringResource(R.string.start_task))
    }
}
