/*
 * Exposes each text button's Content as a RowScope composable lambda, so callers can pass a button
 * as a slot value without calling its object directly.
 */
package com.galvidor.robotmobileapp.ui.main.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object MediaTextButtons {
    val photoAlbumButton : @Composable RowScope.() -> Unit = {
        with(PhotoAlbumButton) { Content() }
    }
    
    val tackPictureButton : @Composable RowScope.() -> Unit = {
        with(TackPictureButton) { Content() }
    }

    val cancelButton : @Composable RowScope.() -> Unit = {
        with(CancelButton) { Content() }
    }
}
