/*
 * Route to the Q120 data board screen, carrying one required equipment argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object Q120DataBoardRoute : AppRoute(
    path = "RouteQ120DataBoardScreen",
    arguments = listOf(
        navArgument("equipment") {
            /**
             * routeFor looks for "{equipment}", built from this argument's name.
             */
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun routeFor(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
