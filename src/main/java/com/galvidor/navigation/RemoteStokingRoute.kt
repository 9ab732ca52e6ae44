/*
 * Declares a route with a non-null map item and equipment argument, each read by a custom nav
 * type.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

object RemoteStokingRoute : AppRoute(
    "RouteRemoteStokingScreen",
    listOf(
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

    // The map item is encoded with toEncodeString before substitution; first() and last() depend
    // on the declared order.
    fun buildPath(mapItem: MapListItem, equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
}
