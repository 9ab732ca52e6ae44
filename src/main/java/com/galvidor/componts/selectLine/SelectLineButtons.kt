/*
 * Holds two reusable composable lambdas with a RowScope receiver, so they can be passed as
 * row-scoped content slots; each one only renders a string resource.
 */
package com.galvidor.componts.selectLine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

object SelectLineButtons {
    /**
     * No colour is given here, so the text uses the content colour inherited from its
     * surroundings.
     */
    val SureButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.sure), fontSize = 16.sp)
    }
    /**
     * Smaller text with a fixed black colour that ignores the inherited colour.
     */
    val DetailButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.detail),
            fontSize = 13.sp,
            color = Color.Black
        )
    }
}
