/*
 * Route to the S6 appointment edit screen with two required arguments, an appointment and an
 * equipment, whose placeholders buildRoute fills.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean

object AppointmentEditS6Route : AppRoute(
    path = "RouteAppointmentEditScreenS6",
    arguments = listOf(
        navArgument("appointBean") {
            type = NavAppointItem()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {

    fun buildRoute(appointmentBean: AppointmentBean, equipment: HomeEquipmentBean): String {
        // first() is appointBean and last() is equipment, so reordering the argument list would
        // swap which value goes where.
        return path.replace("{${arguments.first().name}}", appointmentBean.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
