/*
 * Holds the Q120 navigation destinations as composable lambdas matching the content signature of a
 * navigation graph entry. Each lambda ignores its back stack entry and shows one screen with no
 * arguments, so route parameters are not passed through here.
 */
package com.galvidor.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.q120.databoard.dataBoardScreen
import com.galvidor.q120.fixline.FixLineDetailScreen
import com.galvidor.q120.fixline.fromMap.FixLineScreen as FromMapFixLineScreen
import com.galvidor.q120.fixline.fromhome.FixLineScreen
import com.galvidor.q120.machinestatus.MachineStatusScreen
import com.galvidor.q120.manualcontrol.ManualControlScreen
import ui.morefeatures.moreFeaturesScreen

/**
 * A singleton object, so each lambda is created once and the same instance is reused whenever the
 * graph is built.
 */
object Q120NavComposables {
    val manualControlRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        ManualControlScreen()
    }
    val q120HomeRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        Q120HomeScreen()
    }
    val settingsRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        moreFeaturesScreen()
    }
    /**
     * This is the FixLineScreen from the fromhome package, which keeps the plain name.
     */
    val fromHomeFixlineRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        FixLineScreen()
    }
    val machineStatusRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        MachineStatusScreen()
    }
    val dataBoardRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        dataBoardScreen()
    }
    /**
     * This is the fromMap FixLineScreen, imported under an alias because both fix-line screens
     * share the same name.
     */
    val fromMapFixlineRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        FromMapFixLineScreen()
    }
    val fixlineRoute: @Composable AnimatedContentScope.(
        backStackEntry: NavBackStackEntry
    ) -> Unit = {
        FixLineDetailScreen()
    }
}
