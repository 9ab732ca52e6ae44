/*
 * Route holder for the routes page, whose Content composable takes the animation scope and back
 * stack entry, then renders FixedRouteScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.fixedline.FixedRouteScreen

/**
 * 我的路线界面的路由类
 */
internal object FixedLineRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        FixedRouteScreen()
    }
}
