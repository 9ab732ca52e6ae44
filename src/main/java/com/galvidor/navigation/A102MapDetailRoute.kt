/*
 * Declares a navigation route with two non-null arguments, a map item and an equipment, each read
 * by its own custom nav type.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

object A102MapDetailRoute :
    AppRoute(
        "RouteA102MapDetailScreen", listOf(
            navArgument("mapItem") {
                type = NavMapItem()
                nullable = false
            },
            navArgument("equipment") {
                type = NavEquipment()
                nullable = false
            },
        )
    ) {
    // first() and last() follow the listOf order above, so reordering the arguments would swap
    // which value fills which placeholder.
    fun buildPath(mapItem: MapListItem, equipment: HomeEquipmentBean) =
        path.replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
}
