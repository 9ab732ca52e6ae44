/*
 * Declares the appointment list destination, which takes one non-null equipment argument, and
 * builds its concrete route string.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

object AppointmentListRoute: AppRoute(
    path = "RouteAppointmentListScreen",
    arguments = listOf(
        navArgument(AppointmentListRoute.EQUIPMENT_ARG) {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Because this is const, it is inlined at compile time, so the super constructor call above
    // can read it before the object is initialised.
    const val EQUIPMENT_ARG = "equipment"
    fun buildRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}",equipment.toString())
    }
}
