/*
 * A dialog body template that renders a description string through TextStyles.titleText.
 */
package com.galvidor.dialog

import androidx.compose.runtime.Composable
import com.galvidor.componts.TextStyles

/**
 * <p>Dialog 对话框的模板
 */
object DialogComposables {
    val descriptionContent: @Composable (des: String) -> Unit = { des ->
        TextStyles.titleText(text = des)
    }
}
