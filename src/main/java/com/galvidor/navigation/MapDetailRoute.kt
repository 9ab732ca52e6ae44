/*
 * Declares the map detail destination, which carries both a map item and an equipment as required
 * arguments, and fills both into its route.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

object MapDetailRoute: AppRoute(
    path = "mapDetailScreen",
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
    fun buildRoute(mapItem: MapListItem, equipment: HomeEquipmentBean): String {
        // first() and last() depend on the order of the argument list above, so reordering it
        // would put each value into the other's placeholder.
        return path.replace("{${arguments.first().name}}",mapItem.toEncodeString()).replace("{${arguments.last().name}}",equipment.toString())
    }
}
