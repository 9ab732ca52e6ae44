/*
 * Composes MainScreen when the object is invoked as a function; its scope and back-stack entry
 * parameters go unused by the body.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.main.MainScreen

object MainRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        MainScreen()
    }
}
