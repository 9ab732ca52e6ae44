/*
 * Composes MapDetailScreen without arguments; the animated content scope and back-stack entry
 * passed to invoke are not read, so no arguments reach it.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.map.detail.MapDetailScreen

object MapDetailRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        MapDetailScreen()
    }
}
