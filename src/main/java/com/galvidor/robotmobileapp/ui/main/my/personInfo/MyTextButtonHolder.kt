/*
 * Defines reusable row content that shows the log-out string in bold 16sp text.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.galvidor.pocketDoni.R

object MyTextButtonHolder {
    /**
     * Typed as a RowScope extension lambda so it can be passed wherever a RowScope content slot is
     * expected.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.log_out),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
