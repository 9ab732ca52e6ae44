/*
 * Composes AppointListScreen without arguments through the invoke operator, so neither the
 * animated content scope nor any navigation argument from the entry reaches it.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.appointment.list.AppointListScreen

object AppointListRoute {
    /**
     * 预约列表
     * **/
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        AppointListScreen()
    }
}
