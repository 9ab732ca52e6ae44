/*
 * Called like a function through its invoke operator, this object composes AppointEditScreen and
 * ignores both the animation scope and the entry.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.s6.appoint.AppointEditScreen

object AppointEditRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AppointEditScreen()
    }
}
