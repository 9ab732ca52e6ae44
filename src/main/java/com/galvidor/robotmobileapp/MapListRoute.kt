/*
 * Composes MapListScreen with no arguments whenever the object is invoked, leaving both the scope
 * and back-stack entry unused.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.map.list.MapListScreen

object MapListRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        MapListScreen()
    }
}
