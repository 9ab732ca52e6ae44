/*
 * Returns the status bar height in dp.
 */
package com.galvidor.componts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.galvidor.utils.getStatusBarHeight
import com.galvidor.utils.pxToDp

/**
 * 状态栏高度（dp）
 */
@Composable
fun rememberStatusBarHeight(): Float {
    val context = LocalContext.current
    // Keyed on the context, so the pixel height is read and converted only once per context.
    return remember(context) { context.pxToDp(context.getStatusBarHeight().toFloat()) }
}
