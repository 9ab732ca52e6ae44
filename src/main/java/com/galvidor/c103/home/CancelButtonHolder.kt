/*
 * Holds one shared composable slot that shows the localized cancel string at 16sp in the FFFF8730
 * colour resource.
 */
package com.galvidor.c103.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object CancelButtonHolder {
    /**
     * Typed as a RowScope extension so it fits Row-based content parameters such as a button's.
     */
    val cancelLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.cancel),
            color = colorResource(R.color.FFFF8730),
            fontSize = 16.sp,
        )
    }
}
