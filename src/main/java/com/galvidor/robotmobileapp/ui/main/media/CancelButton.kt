/*
 * Draws the bold cancel label used as one of the row text buttons; as a RowScope extension, it can
 * only be called from inside a Row scope, as MediaTextButtons does.
 */
package com.galvidor.robotmobileapp.ui.main.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galvidor.pocketDoni.R

object CancelButton {
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(R.string.cancel),
            color = colorResource(id = R.color.FF128BFF),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
