/*
 * Holds one shared composable lambda that shows the localized "sure" string as accent text.
 */
package com.galvidor.floor.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.galvidor.base.R
import com.galvidor.componts.accentText

object SureButtonHolder {
    /**
     * The RowScope receiver means this lambda can only be invoked inside a RowScope, such as a
     * Row's content.
     */
    val sureButton: @Composable RowScope.() -> Unit = {
        accentText(
            text = stringResource(id = R.string.sure),
        )
    }
}
