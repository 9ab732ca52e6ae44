/*
 * Declares the Q120 fixed route list destination opened from a map, taking a required map item and
 * a required equipment argument, and builds its concrete route string.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem

/**
 * Q120 显示固定路线列表
 */
object FixedLineListFromMapRoute : AppRoute(
    path = "RouteQ120FixedLineListFromMap",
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

    // Substitution follows the arguments list order: first() resolves to mapItem and last() to
    // equipment, so adding a third argument would change what last() names.
    fun toRoute(mapItem: MapListItem, equipment: HomeEquipmentBean): String {
        return path
            .replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
