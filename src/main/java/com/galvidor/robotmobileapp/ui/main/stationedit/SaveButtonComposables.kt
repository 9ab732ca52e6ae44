/*
 * Provides one shared RowScope content lambda that renders the localized save label at 16sp for
 * button slots.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object SaveButtonComposables {
    /**
     * Kept as a val on an object, so every caller reuses this single lambda instance.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.save), fontSize = 16.sp)
    }
}
