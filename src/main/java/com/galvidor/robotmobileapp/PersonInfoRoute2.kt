/*
 * Route holder for the personal information page, whose Content composable accepts the animation
 * scope and back stack entry and draws MyInfoScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.main.my.personInfo.MyInfoScreen

internal object PersonInfoRoute2 {
    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        MyInfoScreen()
    }
}
