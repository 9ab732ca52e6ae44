/*
 * Declares the remote monitoring destination with a required equipment argument and a required
 * boolean manualControl flag, and builds the route from them.
 */
package com.galvidor.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object RemoteMonitoringRoute : AppRoute(
    path = "RemoteMonitoring",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        },
        navArgument("manualControl") {
            // The built-in BoolType parses the "true" or "false" text that toRoute writes via
            // Boolean.toString.
            type = NavType.BoolType
            nullable = false
        }
    )
) {

    fun toRoute(equipment: HomeEquipmentBean, manualControl: Boolean): String {
        return path
            .replace("{${arguments.first().name}}", equipment.toString())
            .replace("{${arguments.last().name}}", manualControl.toString())
    }
}
