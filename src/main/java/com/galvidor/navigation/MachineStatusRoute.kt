/*
 * Declares the machine-status route, whose only argument is a required equipment, and builds its
 * path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object MachineStatusRoute : AppRoute(
    path = "RouteQ120MachineStatusScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )

) {
    // The equipment's toString text replaces the only placeholder, which first() names.
    fun createRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
