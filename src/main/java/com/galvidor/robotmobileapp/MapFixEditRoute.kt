/*
 * Invoking this object composes MapFixEditScreen, discarding the animated content scope and
 * back-stack entry it is handed by the caller.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.map.edit.MapFixEditScreen

object MapFixEditRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        MapFixEditScreen()
    }
}
