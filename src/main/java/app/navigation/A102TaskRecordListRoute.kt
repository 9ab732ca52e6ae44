/*
 * Defines the task record list screen's route, which takes one required "equipment" argument whose
 * type is NavEquipment.
 */
package app.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

object A102TaskRecordListRoute : AppRoute(
    "RouteA102TaskRecordListScreen",
    listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun buildRoute(equipment: HomeEquipmentBean): String {
        // Fills the "{equipment}" placeholder with equipment.toString(); if the path has no such
        // placeholder, the string is returned as it was.
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
