/*
 * Declares the route to the add-map-station screen with two required arguments, a map item and an
 * equipment, and fills both into the path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

object AddMapStationRoute : AppRoute(
    path = "RouteC103AddMapStationScreen",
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
    // first() is the map item and last() is the equipment, so reordering the argument list would
    // swap which value lands where.
    fun buildRoute(mapItem: MapListItem, equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
