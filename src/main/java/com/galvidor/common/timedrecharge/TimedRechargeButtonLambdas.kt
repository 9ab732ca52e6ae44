/*
 * Supplies shared button content for the timed recharge screens, with each lambda drawing a
 * localized label at 16sp inside a RowScope.
 */
package com.galvidor.common.timedrecharge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

/**
 * As an object, each lambda is built once and reused by every caller.
 */
object TimedRechargeButtonLambdas {

    // Content of the save button
    val saveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.save), fontSize = 16.sp)
    }

    // Content of the delete text button
    val deleteButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete), fontSize = 16.sp)
    }
}
