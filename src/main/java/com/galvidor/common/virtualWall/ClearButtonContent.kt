/*
 * Supplies the title bar's action as a composable function object: invoking it with a Modifier
 * draws a debounced button labelled with the save string, and its click asks the
 * VirtualWallViewModel to upload the virtual wall data.
 */
package com.galvidor.common.virtualWall

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.DebouncedButton

/**
 * Implementing the composable function type lets a caller build it with the model and then call it
 * like a lambda, as the title bar slot does with ClearButtonContent(model)(it).
 */
class ClearButtonContent(
    private val model: VirtualWallViewModel
) : @Composable (Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        DrawClearButton()
    }

    @Composable
    fun DrawClearButton() {
        val enabledColor = colorResource(R.color.FFFF8730)

        // The container is white and the orange resource colour is used as content colour, so it
        // tints the label text.
        val colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.white),
            contentColor = enabledColor
        )
        DebouncedButton(
            onClick = { clearAll(model) },
            colors = colors,
            content = {
                Text(text = stringResource(R.string.save))
            }
        )
    }

    private fun clearAll(model: VirtualWallViewModel) {
        // The click does no work itself and hands everything to the view model.
        model.uploadVirtualWallData()
    }

}
