/*
 * Declares the user-feedback route with a single boolean argument.
 */
package com.galvidor.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

object UserFeedBackRoute : AppRoute(
    path = "RouteUserFeedBack",
    arguments = listOf(
        navArgument("feedbackUnReadCount") {
            type = NavType.BoolType
        }
    )
) {
    // Boolean.toString yields "true" or "false", the text BoolType parses, so passing true fills
    // the placeholder with "true".
    fun createRoute(feedbackUnReadCount: Boolean):String{
        return path.replace("{${arguments.first().name}}", feedbackUnReadCount.toString())
    }
}
