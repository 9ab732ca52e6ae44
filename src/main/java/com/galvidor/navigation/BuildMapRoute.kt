/*
 * Declares a route with one non-null equipment argument; infix withParam allows BuildMapRoute
 * withParam equipment to produce the filled path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean

object BuildMapRoute :
    AppRoute(
        "buildMap",
        listOf(navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }),
    ) {

    infix fun withParam(equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
