package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.main.stationedit.stationEditScreen

object StationEditRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // stationEditScreen is called as named, with neither the scope nor entry forwarded.
        stationEditScreen()
    }
}
