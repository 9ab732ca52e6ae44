/*
 * Declares a route with one non-null equipment argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean

object CleanRecordListRoute :
    AppRoute(
        "cleanRecordListScreen", listOf(
            navArgument("equipment") {
                type = NavEquipment()
                nullable = false
            },
        )
    ) {
    // Replaces the {equipment} placeholder in path with equipment.toString(); all other text in
    // path is kept as is.
    fun buildPath(equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
