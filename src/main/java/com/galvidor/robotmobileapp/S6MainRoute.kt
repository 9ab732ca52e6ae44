/*
 * Invoking this object composes S6MainScreen with no arguments, ignoring both the animation scope
 * and the back-stack entry.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.routes2.S6MainScreen

object S6MainRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        S6MainScreen()
    }
}
