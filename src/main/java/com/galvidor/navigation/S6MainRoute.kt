/*
 * Route to the S6 main screen with one required equipment argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object S6MainRoute : AppRoute(
    path = "S6MainScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Same text as the argument name above; change both together or they drift apart.
    const val EQUIPMENT_KEY = "equipment"

    fun routeFor(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
