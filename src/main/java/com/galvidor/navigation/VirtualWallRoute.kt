/*
 * Route to the virtual wall screen with one required equipment argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object VirtualWallRoute : AppRoute(
    path = "RouteVirtualWallScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Named buildRoute rather than routeFor, but fills the equipment placeholder the same way.
    fun buildRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
