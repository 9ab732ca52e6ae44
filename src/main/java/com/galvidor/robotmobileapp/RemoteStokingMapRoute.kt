/*
 * Route holder for the remote stoking map, declared public unlike the internal routes here; its
 * Content composable renders RemoteStokingScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.map.remoteStoking.RemoteStokingScreen

object RemoteStokingMapRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        RemoteStokingScreen()
    }
}
