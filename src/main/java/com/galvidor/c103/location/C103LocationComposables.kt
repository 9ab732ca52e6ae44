/*
 * Holds two reusable composable lambdas: a 16sp standby status label, and a title text rendered
 * through TextStyles.titleText with the caller's string.
 */
package com.galvidor.c103.location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.componts.TextStyles

object C103LocationComposables {

    /**
     * The RowScope receiver means this can only be invoked inside a Row-scoped slot, such as a
     * Material button's content.
     */
    val myTextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(com.galvidor.base.R.string.status_standby),
            fontSize = 16.sp
        )
    }

    val textContent: @Composable (String) -> Unit = { text ->
        TextStyles.titleText(text = text)
    }
}
