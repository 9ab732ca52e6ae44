/*
 * Route to a feedback detail screen keyed by a plain string argument.
 */
package com.galvidor.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

object FeedBackDetailRoute : AppRoute(
    path = "RouteFeedBackDetailScreen",
    arguments = listOf(
        navArgument("feedback") {
            type = NavType.StringType
        }
    )
) {
    fun routeFor(feedBackId: String): String {
        // The id goes into path as given, with no encoding.
        return path.replace("{${arguments.first().name}}", feedBackId)
    }
}
