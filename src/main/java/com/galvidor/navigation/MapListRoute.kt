/*
 * Route to the map list screen; its one equipment argument is declared non-nullable, and routeFor
 * writes equipment.toString() into its placeholder.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object MapListRoute : AppRoute(
    path = "mapListScreen",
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
