/*
 * Route holder for the consumables list, whose Content composable accepts an animation scope and
 * back stack entry and displays ConsumableListScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.consumable.ConsumableListScreen

internal object ConsumableRoute{

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        ConsumableListScreen()
    }
}
