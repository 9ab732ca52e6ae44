/*
 * Defines the location screen's route, which takes one required "equipment" argument whose type is
 * NavEquipment.
 */
package app.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

object A102LocationRoute : AppRoute(
    "RouteA102LocationScreen",
    listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun buildRoute(equipment: HomeEquipmentBean): String {
        // Fills the "{equipment}" placeholder with equipment.toString(); if the path has no such
        // placeholder, the string comes back unchanged.
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
