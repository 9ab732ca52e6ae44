/*
 * Declares a route with one non-null equipment argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean

object Q120MoreRoute :
    AppRoute(
        "RouteQ120MoreScreen",
        listOf(navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        })
    ) {
    // Fills the {equipment} placeholder in path with equipment.toString() to give a navigable
    // path.
    fun buildRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
