/*
 * Route holder for registration, whose Content composable receives the animation scope and back
 * stack entry, then shows RegisterScreen from the auth package.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.auth.register.RegisterScreen

internal object RegisterRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        RegisterScreen()
    }
}
