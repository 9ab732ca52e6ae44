/*
 * Declares a route carrying an appointment and an equipment as non-null arguments, and builds
 * concrete paths by filling their placeholders.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean

object AppointRechargeDetailRoute :
    AppRoute(
        "RouteTimedRechargeDetailScreen", listOf(
            navArgument("appointBean") {
                type = NavAppointItem()
                nullable = false
            },
            navArgument("equipment") {
                type = NavEquipment()
                nullable = false
            },
        )
    ) {
    // The appointment goes in through toEncodeString and the equipment through toString, matched
    // by first() and last() in declared order.
    fun buildPath(appointmentBean: AppointmentBean, equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", appointmentBean.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
