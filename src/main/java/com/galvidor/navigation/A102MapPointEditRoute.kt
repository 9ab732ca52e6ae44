/*
 * Declares the A102 map point edit destination with two required arguments, each carried by a
 * custom nav type.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.MapListItem
import com.galvidor.bean.a102.A102PointBean

/**
 * A102地图点编辑
 */
object A102MapPointEditRoute : AppRoute(
    path = "RouteA102MapPointEditScreen",
    arguments = listOf(
        navArgument("mapItem") {
            type = NavMapItem()
            nullable = false
        },
        navArgument("a102PointBean") {
            type = NavA102PointBean()
            nullable = false
        }
    )
) {

    // Placeholders are found by list position, first mapItem and last a102PointBean, so both
    // values are encoded before substitution.
    fun toRoute(mapItem: MapListItem, pointBean: A102PointBean): String {
        return path
            .replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", pointBean.toEncodeString())
    }
}
