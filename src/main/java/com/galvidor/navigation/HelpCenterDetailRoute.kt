/*
 * Declares the help-center detail route with one required user-guide argument and builds its path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.UserGuideBean

object HelpCenterDetailRoute : AppRoute(
    path = "RouteS6HelpCenterDetailScreen",
    arguments = listOf(
        navArgument("userGuideBean") {
            type = NavUserGuide()
            nullable = false
        }
    )

) {
    // With a single argument, first() is the user-guide placeholder, which is replaced by the
    // encoded bean.
    fun createRoute(userGuide: UserGuideBean):String{
        return path.replace("{${arguments.first().name}}", userGuide.toEncodeString())
    }
}
