package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.preference.PreferenceSavingScreen

object PreferenceSavingRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // This route composes PreferenceSavingScreen directly, forwarding neither the scope nor
        // the entry.
        PreferenceSavingScreen()
    }
}
