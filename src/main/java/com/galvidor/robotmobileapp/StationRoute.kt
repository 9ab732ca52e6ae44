/*
 * Composes StationScreen through the invoke operator; the animated content scope and back-stack
 * entry it accepts stay unused.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.station.StationScreen

object StationRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        StationScreen()
    }
}
