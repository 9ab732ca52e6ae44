/*
 * Declares the floor-list route used for an appointment, which carries a required equipment and an
 * appointment bean in that order.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean

object FloorListAppointRoute : AppRoute(
    path = "RouteQ120FloorListScreenForAppoint",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        },
        navArgument("appointBean") {
            type = NavAppointItem()
            nullable = false
        }
    )

) {
    // The equipment is inserted via toString while the appointment uses toEncodeString, matching
    // the first and last declared arguments.
    fun buildRoute(equipment: HomeEquipmentBean,appointItem: AppointmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
            .replace("{${arguments.last().name}}", appointItem.toEncodeString())
    }
}
