/*
 * Holds one row-scoped composable lambda that shows the update-floor label at 16sp.
 */
package com.galvidor.common.map.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * The RowScope receiver below is never used in the body, so this warning is silenced.
 */
@Suppress("UnusedReceiverParameter")
object FloorUpdateComposables {
    val floorUpdateLambda: @Composable  RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.update_floor),
            fontSize = 16.sp
        )
    }
}
