/*
 * Route holder for the new record page, whose Content composable takes the animation scope and
 * back stack entry and renders RecordNewScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.q120.task.recordNew.RecordNewScreen

internal object RecordNewRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        RecordNewScreen()
    }
}
