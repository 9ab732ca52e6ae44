/*
 * Renders the save button for the appointment editor: invoking the class with a modifier draws a
 * debounced button whose click calls saveAppoint on the supplied view model.
 */
package com.galvidor.appoint2

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.galvidor.componts.DebouncedButton

/**
 * 预约按钮内容组合函数
 */
class AppointEditButtonContent(
    private val viewModel: AppointEditViewModelQ120
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        AppointButton(modifier)
    }

    /**
     * 预约按钮
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun AppointButton(modifier: Modifier) {
        // The orange accent color becomes the button's content color against a white container.
        val mainColor = colorResource(id = com.galvidor.base.R.color.FFFF8730)
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = com.galvidor.base.R.color.white),
            contentColor = mainColor
        )
        // The label comes from the shared AppointButtonLambdas.saveButton content.
        DebouncedButton(
            onClick = { viewModel.saveAppoint() },
            modifier = modifier,
            colors = buttonColors,
            content = AppointButtonLambdas.saveButton
        )
    }

}
