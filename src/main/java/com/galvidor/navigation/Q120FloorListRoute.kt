/*
 * Declares the Q120 floor list destination, which takes one non-null equipment argument whose
 * string form buildRoute puts into the route.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object Q120FloorListRoute: AppRoute(
    path = "RouteQ120FloorListScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun buildRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}",equipment.toString())
    }
}
