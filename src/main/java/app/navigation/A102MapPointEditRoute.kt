/*
 * Defines the map point edit route, which takes two required arguments: a map item and an A102
 * point bean. buildRoute writes each value into its own path placeholder using toEncodeString.
 */
package app.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.MapListItem
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavA102PointBean
import com.galvidor.navigation.NavMapItem

object A102MapPointEditRoute : AppRoute(
    "RouteA102MapPointEditScreen",
    listOf(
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
    fun buildRoute(mapItem: MapListItem, pointBean: A102PointBean): String {
        // first() and last() depend on the declaration order, so "mapItem" must stay first and
        // "a102PointBean" last, or each value lands in the other's placeholder.
        return path.replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", pointBean.toEncodeString())
    }
}
