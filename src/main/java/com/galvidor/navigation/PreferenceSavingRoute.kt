/*
 * Declares the preference-saving route, which carries one required equipment argument, and builds
 * its path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object PreferenceSavingRoute : AppRoute(
    path = "RoutePreferenceSavingScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )

) {
    // Replaces the single placeholder with the equipment's toString text.
    fun createRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
