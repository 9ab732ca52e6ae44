/*
 * Declares a route with one non-null equipment argument, and buildPath fills its {equipment}
 * placeholder with equipment.toString().
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean

object HelpCenterRoute : AppRoute(
    "RouteS6HelpCenterScreen",
    listOf(navArgument("equipment") {
        type = NavEquipment()
        nullable = false
    }),
) {
    fun buildPath(equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
