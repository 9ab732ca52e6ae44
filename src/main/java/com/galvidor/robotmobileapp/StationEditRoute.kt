package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.main.stationedit.StationEditScreen

object StationEditRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // StationEditScreen is called, with neither the scope nor entry forwarded.
        StationEditScreen()
    }
}
