/*
 * Composes EquipManagementScreen through an invoke operator that takes the animated content scope
 * and back-stack entry yet forwards neither to the screen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.equipmanagement.EquipManagementScreen

object EquipManagementRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        EquipManagementScreen()
    }
}
