/*
 * Declares the sub-user detail destination with one required SubUser argument, which is encoded
 * with toEncodeString when the route is built.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.SubUser

object SubUserDetailRoute : AppRoute(
    path = "RouteSubUserDetail",
    arguments = listOf(
        navArgument("subUser") {
            this.type = NavUser()
            nullable = false
        }
    )
) {
    fun toRoute(subUser: SubUser): String {
        return path.replace("{${arguments.first().name}}", subUser.toEncodeString())
    }
}
