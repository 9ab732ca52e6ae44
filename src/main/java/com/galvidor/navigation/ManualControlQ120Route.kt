/*
 * Route to the Q120 manual control screen, which needs one equipment argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object ManualControlQ120Route : AppRoute(
    path = "RouteManualControlScreenForQ120",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // String.replace leaves path unchanged when it holds no {equipment} placeholder.
    fun routeFor(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
