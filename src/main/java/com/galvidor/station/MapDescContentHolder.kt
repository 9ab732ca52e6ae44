/*
 * Holds composable row content that shows the map description string at 16sp, for use in any
 * RowScope slot.
 */
package com.galvidor.station

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.galvidor.base.R

object MapDescContentHolder {
    val mapDescContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.map_des), fontSize = 16.sp)
    }
}
