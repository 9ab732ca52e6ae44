/*
 * Keeps two composable lambdas as stored values: a RowScope one that shows the localized save
 * string at 16sp, and a preview one.
 */
package com.galvidor.common.map.remoteStoking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * As an object, each lambda is built once and shared by every caller.
 */
object RemoteStokingComposables {
    // Content of the save button
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.save), fontSize = 16.sp)
    }

    /**
     * Calls RemoteStokingScreen with no arguments.
     */
    val previewLambda: @Composable () -> Unit = {
        RemoteStokingScreen()
    }
}
