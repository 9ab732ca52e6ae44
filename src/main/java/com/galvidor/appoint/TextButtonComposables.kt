/*
 * Supplies save and delete labels as RowScope composable lambdas, so they fit slots typed like
 * Material button content; both read string resources at 16sp.
 */
package com.galvidor.appoint

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object TextButtonComposables {
    val saveButton: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(R.string.save), fontSize = 16.sp)
    }

    val deleteButton: @Composable() (RowScope.() -> Unit) = @Composable {
        Text(text = stringResource(R.string.delete), fontSize = 16.sp)
    }
}
