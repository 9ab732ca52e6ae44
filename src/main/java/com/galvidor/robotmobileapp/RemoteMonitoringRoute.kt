/*
 * Composes RemoteMonitoringScreen via the invoke operator, accepting an animated content scope and
 * back-stack entry but passing neither of them along.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.remotemonitoring.RemoteMonitoringScreen

object RemoteMonitoringRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        RemoteMonitoringScreen()
    }
}
