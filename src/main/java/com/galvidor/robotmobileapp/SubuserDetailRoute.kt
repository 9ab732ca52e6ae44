/*
 * Route holder for the sub-user detail page, whose Content composable accepts the animation scope
 * and back stack entry and renders SubUsersDetailScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.subuser.detail.SubUsersDetailScreen

internal object SubuserDetailRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        SubUsersDetailScreen()
    }
}
