/*
 * Supplies composable row content for the add and cancel buttons, reading label strings from
 * resources only when the content is composed.
 */
package com.galvidor.common.map.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

object MapListButtons {
    fun getAddButtonContent(): @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.new_add), fontSize = 16.sp)
    }

    /**
     * Unlike the add label, which sets a 16 sp font, the cancel label keeps the default size and
     * takes its colour from a colour resource.
     */
    fun getCancelButtonContent(): @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(R.color.FF128BFF)
        )
    }
}
