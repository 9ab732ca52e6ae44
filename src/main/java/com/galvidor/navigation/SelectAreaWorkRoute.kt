/*
 * Declares the select-area-work route with a required map item and equipment, filled into the path
 * in declaration order.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

object SelectAreaWorkRoute : AppRoute(
    path = "selectAreaWorkScreen",
    arguments = listOf(
        navArgument("mapItem") {
            type = NavMapItem()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // The map item is encoded with toEncodeString and the equipment with toString, so they go to
    // the first and last placeholders respectively.
    fun buildRoute(mapItem: MapListItem, equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
