/*
 * Route holder for the feedback history page, whose Content composable takes the animation scope
 * and back stack entry and renders FeedBackHistoryScreen.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.robotmobileapp.ui.main.my.feedback.history.FeedBackHistoryScreen

internal object FeedbackHistoryRoute {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry,) {
        FeedBackHistoryScreen()
    }
}
