/*
 * Declares the machine selection destination with one required equipment argument, and builds its
 * route from an equipment bean.
 */
package com.galvidor.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean

// Top-level so the builder runs without the object instance during its own construction
private fun configureEquipmentArg(builder: NavArgumentBuilder){
    builder.type = NavEquipment()
    builder.nullable = false
}

object MapSelectMachineRoute : AppRoute(
    path = "RouteMapSelectMachineScreen",
    arguments = listOf(
        navArgument("equipment"){ configureEquipmentArg(this)}
    )
) {
    // With a single argument, first() is the equipment placeholder, and its value is the bean's
    // toString output rather than an encoded string.
    fun buildRoute(equipment: HomeEquipmentBean):String {
        return path
            .replace(oldValue = "{${arguments.first().name}}", newValue = equipment.toString())

    }
}
