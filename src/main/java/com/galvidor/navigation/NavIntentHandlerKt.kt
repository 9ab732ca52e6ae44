/*
 * Turns a NavAction into NavController calls. Back pops to a route or one step, and To pushes with
 * optional single-top and popUpTo. Replace pops the current entry and then pushes, and OffAllTo
 * pushes after popUpTo(0).
 */
package com.galvidor.navigation

import androidx.navigation.NavController

@Suppress("MaxLineLength")
internal fun NavController.handleComposeNavigationIntent(intent: NavAction) {
    when (intent) {
        is NavAction.Back -> {
            if (intent.route != null) {
                // Pops entries down to the given route, and inclusive also removes that route's
                // own entry.
                popBackStack(intent.route, intent.inclusive)
            } else {
                val currentBackStackEntry = this.currentBackStackEntry
                val canPopBack =
                    currentBackStackEntry?.destination?.route != null && popBackStack()
                if (!canPopBack) {
                    // Nothing left to pop: fall back to the main page
                    RouteNavigatorImpl.navigateBack(MainRoute.path)
                }
            }
        }

        is NavAction.To -> {
            navigate(intent.route) {
                // With single-top on, navigating to the destination already on top reuses it
                // instead of stacking a copy.
                launchSingleTop = intent.isSingleTop
                if (intent.popUpToRoute != null) {
                    popUpTo(intent.popUpToRoute) {
                        inclusive = intent.inclusive
                    }
                }
            }
        }

        is NavAction.Replace -> {
            navigate(intent.route) {
                launchSingleTop = intent.isSingleTop
                // The builder lambda runs before navigate acts, so this pop removes the current
                // entry before the new route is pushed, leaving the stack depth unchanged.
                val currentBackStackEntry = this@handleComposeNavigationIntent.currentBackStackEntry
                val canPopCurrent =
                    currentBackStackEntry?.destination?.route != null
                if (canPopCurrent) {
                    this@handleComposeNavigationIntent.popBackStack()
                }
            }
        }

        is NavAction.OffAllTo -> {
            navigate(intent.route) {
                popUpTo(0)
            }
        }
    }
}
