/*
 * Supplies Compose row content that renders the localized save and delete labels at 16sp.
 */
package com.galvidor.s6.appoint

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object AppointEditButtons {
    /**
     * Because this is a stored lambda value, callers can pass it directly as a button's content
     * slot.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.save), fontSize = 16.sp)
    }

    val deleteButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.delete), fontSize = 16.sp)
    }
}
