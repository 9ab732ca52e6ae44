/*
 * Declares the nickname-editing route with a single string argument.
 */
package com.galvidor.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

object ModifyNickNameRoute : AppRoute(
    path = "RouteModifyNickName",
    arguments = listOf(
        navArgument("name") {
            type = NavType.StringType
        }
    )
) {
    // The name is placed into the path exactly as given, with no encoding step.
    fun createRoute(name: String):String{
        return path.replace("{${arguments.first().name}}", name)
    }
}
