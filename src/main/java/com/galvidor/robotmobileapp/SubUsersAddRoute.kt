/*
 * Calling this object as a function composes SubUsersAddScreen with no arguments, so nothing from
 * the back-stack entry or scope reaches it.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.subuser.add.SubUsersAddScreen

object SubUsersAddRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        SubUsersAddScreen()
    }
}
