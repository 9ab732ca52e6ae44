/*
 * Declares the route to the disinfection line detail screen. It needs a MapListItem read by
 * NavMapItem and an X221DisinfectLine read by NavDisinfectLine, and neither may be null.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.MapListItem
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavDisinfectLine
import com.galvidor.navigation.NavMapItem

/**
 * 地图消杀路线详情界面路由
 */
object X221LineDetailRoute : AppRoute(
    path = "RouteX221LineDetailScreen",
    arguments = listOf(
        navArgument("mapItem") {
            type = NavMapItem()
            nullable = false
        },
        navArgument("disinfectLine") {
            type = NavDisinfectLine()
            nullable = false
        },
    )
) {
    // Fills "{mapItem}" and then "{disinfectLine}", the first and last arguments, each with its
    // bean's toEncodeString(). Reordering the argument list would swap which value lands where.
    fun createRoute(mapItem: MapListItem, line: X221DisinfectLine): String {
        return path
            .replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", line.toEncodeString())
    }
}
