/*
 * Calling the object as a function composes ConsumableDetailScreen; the scope and back-stack entry
 * it receives are accepted but never passed on.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.consumable.ConsumableDetailScreen

object ConsumableDetailRoute {

    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        ConsumableDetailScreen()
    }
}
