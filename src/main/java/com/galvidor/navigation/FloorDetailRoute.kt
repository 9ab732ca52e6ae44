/*
 * Declares the floor-detail route, which takes a required map item and a multi-floor value, each
 * carried by its own nav type and encoded into the path.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.MapListItem
import com.galvidor.bean.Q120MultiFloor

object FloorDetailRoute : AppRoute(
    path = "RouteQ120FloorDetailScreen",
    arguments = listOf(
        navArgument("mapItem") {
            type = NavMapItem()
            nullable = false
        },
        navArgument("multiFloor") {
            type = NavMultiFloor()
            nullable = false
        }
    )

) {
    // Both values go through toEncodeString, and the argument order decides which placeholder each
    // one fills.
    fun buildRoute(mapItem: MapListItem, q120MultiFloor: Q120MultiFloor): String {
        return path.replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", q120MultiFloor.toEncodeString())
    }
}
