/*
 * Keeps two composable row-content lambdas, a localized 16 sp add label and a delete icon, as
 * object fields, so every caller reuses the same instance in any slot taking RowScope content.
 */
package com.galvidor.q120.fixline.fromMap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

object ComposableSingletons {
    val addTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.new_add),
            fontSize = 16.sp
        )
    }

    /**
     * Draws only the icon, with no text beside it.
     */
    val deleteIconLambda: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = ""
        )
    }
}
