/*
 * Wraps the about-us page as a navigation route: its Content composable receives an animation
 * scope and back stack entry, then shows AboutUsScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.main.my.about.AboutUsScreen

// 关于我们界面路由类
internal object AboutRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        AboutUsScreen()
    }
}
