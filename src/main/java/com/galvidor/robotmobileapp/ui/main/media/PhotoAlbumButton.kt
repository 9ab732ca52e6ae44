/*
 * Draws the photo_album label in the shared color at 16sp, matching the other text buttons, but
 * with default weight instead of the cancel label's bold.
 */
package com.galvidor.robotmobileapp.ui.main.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.pocketDoni.R

object PhotoAlbumButton {
    @Composable
    fun RowScope.Content() {
        Text(
            text = stringResource(R.string.photo_album),
            color = colorResource(id = R.color.FF128BFF),
            fontSize = 16.sp
        )
    }
}
