/*
 * Holds one shared, reassignable composable lambda that renders its string argument through
 * titleText.
 */
package com.galvidor.q120.task.recordNew

import androidx.compose.runtime.Composable

import com.galvidor.componts.titleText

object ComposableSingletons {
    var composable: @Composable ((String) -> Unit) = { titleText(text = it) }
}
