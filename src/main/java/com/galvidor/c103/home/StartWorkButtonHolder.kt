/*
 * Holds one shared RowScope composable showing the localized start-work string with default
 * styling, for use as button content.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R

object StartWorkButtonHolder {
    val startWorkLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(id = R.string.start_work))
    }
}
