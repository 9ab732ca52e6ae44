/*
 * Supplies a RowScope lambda that draws the has_replaced string at 16sp, used as MyButton content
 * by the detail screen's reset button.
 */
package com.galvidor.consumable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.routes2.R

internal object MyButtonContents {
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.has_replaced), fontSize = 16.sp)
    }
}
