/*
 * Route to the timed recharge list screen; routeFor substitutes the equipment's string form for
 * the single required equipment placeholder.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object TimedRechargeListRoute : AppRoute(
    path = "RouteTimedRechargeListScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun routeFor(equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
