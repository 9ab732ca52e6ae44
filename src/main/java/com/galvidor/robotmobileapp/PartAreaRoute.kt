/*
 * Calling the object composes PartAreaScreen; neither the animated content scope nor the
 * back-stack entry is forwarded, so the screen receives no arguments.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.partArea.PartAreaScreen

object PartAreaRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        PartAreaScreen()
    }
}
