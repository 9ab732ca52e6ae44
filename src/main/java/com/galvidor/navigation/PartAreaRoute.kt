/*
 * Declares the part area destination, whose single required equipment argument uses a custom nav
 * type.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object PartAreaRoute : AppRoute(
    path = "RoutePartAreaScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {

    // Swaps the {equipment} placeholder for the bean's toString text.
    fun toRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
