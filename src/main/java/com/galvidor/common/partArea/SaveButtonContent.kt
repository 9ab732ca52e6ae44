/*
 * Supplies the label for a save button: the localized save string at 16sp, drawn as Compose Text
 * inside the caller's row scope.
 */
package com.galvidor.common.partArea

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

@Composable
internal fun RowScope.SaveButtonContent() {
    Text(text = stringResource(R.string.save), fontSize = 16.sp)
}
