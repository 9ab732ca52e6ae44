/*
 * Declares the fixed line detail destination with two required arguments, a map item and a map
 * line, and builds its route by filling their path placeholders with each bean's encoded string.
 */
package com.galvidor.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapListItem

// Top-level so the builders run without the object instance during its own construction
private fun configureMapLineArg(builder: NavArgumentBuilder) {
    builder.type = NavMapLine()
   builder.nullable = false
}
private fun configureMapItemArg(builder: NavArgumentBuilder) {
    builder.type = NavMapItem()
    builder.nullable = false
}

object FixedLineDetailRoute : AppRoute(
    path = "RouteQ120FixedLineDetail",
    arguments = listOf(
        navArgument("mapItem") { configureMapItemArg(this) },
        navArgument("mapLine"){ configureMapLineArg(this)}
    )
) {
    // List order decides the mapping: mapItem is declared first and mapLine last, which matches
    // the two replace calls.
    fun buildRoute(mapItem: MapListItem, mapLineBean: MapLineBean):String {
        return path
            .replace(oldValue = "{${arguments.first().name}}", newValue = mapItem.toEncodeString())
            .replace(oldValue = "{${arguments.last().name}}", newValue = mapLineBean.toEncodeString())

    }
}
