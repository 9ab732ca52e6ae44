/*
 * Supplies reusable composable labels for the appointment screen's save and delete buttons. Each
 * one is a RowScope lambda that draws a localized string at 16 sp, so it fits any content slot
 * that runs in a RowScope, such as a Material button's.
 */
package com.galvidor.appoint2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object AppointButtonLambdas {
    val saveButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.save),
            fontSize = 16.sp,
        )
    }

    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.delete),
            fontSize = 16.sp,
        )
    }
}
