/*
 * Route to the equipment management screen with one required equipment argument; routeFor swaps
 * its placeholder in path for equipment.toString().
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object EquipManagementRoute : AppRoute(
    path = "equipManagement",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {

    fun routeFor(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
