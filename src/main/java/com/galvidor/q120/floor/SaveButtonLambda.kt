/*
 * Holds a shared row-scoped composable lambda that renders the localized save string through
 * accentText, read by FloorListComposables.
 */
package com.galvidor.q120.floor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.accentText

internal object SaveButtonLambda {
    val saveButtonContent : @Composable RowScope.() -> Unit = @Composable {
        accentText(text = stringResource(R.string.save))
    }
}
