/*
 * Declares the appointment edit destination with two required custom-typed arguments, and turns an
 * appointment and an equipment into a route string by putting them into the path's placeholders.
 */
package com.galvidor.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.HomeEquipmentBean

// Top-level so the builders run without the object instance during its own construction
private fun configureAppointBeanArg(builder: NavArgumentBuilder) {
    builder.type = NavAppointItem()
    builder.nullable = false
}
private fun configureEquipmentArg(builder: NavArgumentBuilder){
    builder.type = NavEquipment()
    builder.nullable = false
}

object AppointmentEditRoute : AppRoute(
    path = "RouteAppointmentEditScreenQ120",
    arguments = listOf(
        navArgument("appointBean") { configureAppointBeanArg(this) },
        navArgument("equipment"){ configureEquipmentArg(this)}
    )
) {
    // Matching is by position: the first argument's placeholder gets the encoded appointment, and
    // the last gets the equipment's toString form.
    fun buildRoute(appointmentBean: AppointmentBean, equipment: HomeEquipmentBean):String {
        return path
            .replace(oldValue = "{${arguments.first().name}}", newValue = appointmentBean.toEncodeString())
            .replace(oldValue = "{${arguments.last().name}}", newValue = equipment.toString())

    }
}
