/*
 * Reusable Compose text lambdas: two RowScope lambdas give confirm and cancel button labels in one
 * shared color, and two receiver-less lambdas give a bold centered title and smaller body text.
 */
package com.galvidor.common.map.buildmap

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

internal object MapButtonComposables {

    /**
     * The RowScope receiver lets this fill slots that take RowScope content, such as Material3
     * button content.
     */
    val sureButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sure),
            color = colorResource(R.color.FF128BFF)
        )
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(R.color.FF128BFF)
        )
    }

    /**
     * With no receiver, this fits slots typed as a plain composable lambda rather than RowScope
     * content.
     */
    val buildMapCancelText = @Composable {
        Text(
            text = stringResource(R.string.build_map_cancel),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Body text at 13sp, below the 16sp title, with its own color resource.
     */
    val cancelDialogContent = @Composable {
        Text(
            text = stringResource(R.string.cancel_building_map_dialog_content),
            color = colorResource(R.color.FF666666),
            fontSize = 13.sp
        )
    }
}
