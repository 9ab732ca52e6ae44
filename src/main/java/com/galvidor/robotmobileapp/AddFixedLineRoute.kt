/*
 * Route holder for adding a fixed line, whose Content composable takes navigation scope and entry
 * parameters and renders FixedLineScreen from the common module.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.addFixedLine.FixedLineScreen

internal object AddFixedLineRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        FixedLineScreen()
    }
}
