/*
 * Declares the map edit destination with required mapItem and equipment arguments and turns a
 * concrete pair of them into a route string.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

object MapEditScreenRoute : AppRoute(
    path = "mapEditScreen",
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

    // Each replace targets a literal {name} placeholder in path; if path has no such placeholder,
    // that call leaves the string unchanged.
    fun toRoute(mapItem: MapListItem, equipment: HomeEquipmentBean): String {
        return path
            .replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
