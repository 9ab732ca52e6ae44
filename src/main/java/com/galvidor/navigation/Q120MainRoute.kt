/*
 * Declares the main-screen route for one equipment, a required argument filled into the path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object Q120MainRoute : AppRoute(
    path = "RouteQ120MainScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )

) {
    // first() is the only argument here, so the equipment's toString fills it.
    fun createRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
