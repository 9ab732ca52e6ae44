/*
 * Declares the disinfect line list destination, whose single non-null argument is a map item that
 * buildRoute puts into the route in encoded form.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.MapListItem

object DisinfectLineListRoute: AppRoute(
    path = "RouteX221DisinfectLineList",
    arguments = listOf(
        navArgument("mapItem") {
            type = NavMapItem()
            nullable = false
        }
    )
) {

    fun buildRoute(mapItem: MapListItem): String {
        return path.replace("{${arguments.first().name}}",mapItem.toEncodeString())
    }
}
