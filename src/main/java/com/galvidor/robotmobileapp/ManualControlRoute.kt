/*
 * Invoking this object composes ManualControlScreen with no arguments, so the screen gets no
 * navigation arguments or animation scope from the caller.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import manualcontrol.ManualControlScreen

object ManualControlRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ManualControlScreen()
    }
}
