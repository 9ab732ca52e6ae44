/*
 * Holds the composable label for the delete-subaccount button: a Text showing the
 * delete_subaccount string resource at 16 sp, stored in a reassignable property.
 */
package com.galvidor.robotmobileapp.ui.subuser.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.pocketDoni.R

object DeleteButtonContent {
    @Suppress("unused")
    var buttonText:@Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.delete_subaccount),
            fontSize = 16.sp
        )
    }
}
