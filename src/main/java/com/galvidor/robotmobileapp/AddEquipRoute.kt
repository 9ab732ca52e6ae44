/*
 * Composes AddEquipScreen with no arguments when the object is called like a function, leaving the
 * animation scope and back-stack entry unused.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.add_equipment.AddEquipScreen

object AddEquipRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AddEquipScreen()
    }
}
