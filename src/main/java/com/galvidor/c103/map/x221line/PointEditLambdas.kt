/*
 * Keeps composable slot lambdas as fields of a singleton object, so every use passes the same
 * lambda instance instead of building a new one.
 */
package com.galvidor.c103.map.x221line

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.C03MapPointEdit
import com.galvidor.componts.titleText

internal object PointEditLambdas {
    val saveTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.save),
            fontSize = 16.sp
        )
    }

    val titleTextLambda: @Composable (String) -> Unit = {
        titleText(text = it)
    }

    /**
     * Shows the string resource whose id is held in des of the given item.
     */
    val pointEditLambda: @Composable (C03MapPointEdit) -> Unit = {
        titleText(text = stringResource(id = it.des))
    }
}
