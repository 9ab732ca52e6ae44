/*
 * Keeps row-slot composable lambdas for an add label and a delete icon as singleton fields, so
 * each use shares one instance.
 */
package com.galvidor.c103.map.x221line

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

internal object RowButtonLambdas {
    /**
     * The RowScope receiver matches the content-slot type that Material3 buttons take.
     */
    val addTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.new_add),
            fontSize = 16.sp
        )
    }

    val deleteIconLambda: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = ""
        )
    }
}
