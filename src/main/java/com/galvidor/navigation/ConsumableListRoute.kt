/*
 * Route to the consumable list screen; routeFor fills its single equipment placeholder with the
 * equipment's string form.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object ConsumableListRoute : AppRoute(
    path = "consumableSList", arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
        })
) {
    fun routeFor(equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
