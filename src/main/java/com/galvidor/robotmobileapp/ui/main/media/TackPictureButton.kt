/*
 * Draws the tack_picture label in the shared color at 16sp with default weight; as a RowScope
 * extension, it is only callable from a Row scope such as MediaTextButtons.
 */
package com.galvidor.robotmobileapp.ui.main.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.pocketDoni.R

object TackPictureButton {
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(R.string.tack_picture),
            color = colorResource(id = R.color.FF128BFF),
            fontSize = 16.sp
        )
    }
}
