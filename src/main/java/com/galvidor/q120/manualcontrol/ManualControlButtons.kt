/*
 * Exposes each manual-control content piece as a composable lambda value, so callers can pass them
 * straight into slot parameters.
 */
package com.galvidor.q120.manualcontrol

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ManualControlButtons {

    /**
     * This lambda has no RowScope receiver, unlike the other three, because Title() is not a
     * RowScope extension.
     */
    val titleContent: @Composable () -> Unit = { with(ManualControlTitleContent) { Title() } }

    val switchIconContent: @Composable (RowScope.() -> Unit) =
        { with(SwitchIconContent) { Content() } }

    val liftUpContent: @Composable (RowScope.() -> Unit) = { with(LiftUpButtonContent) { Content() } }

    val lowerContent: @Composable (RowScope.() -> Unit) = { with(LowerButtonContent) { Content() } }
}
