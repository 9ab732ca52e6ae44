/*
 * Route to the C103 point edit page, carrying a map item and the point to edit as two non-null
 * typed arguments.
 */
package nav

import androidx.navigation.navArgument
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavMapItem
import com.galvidor.navigation.NavPointBean

/**
 * C103 地图点位编辑页路由: the map (with its device's type) and the point to edit.
 */
object NavigationActions : AppRoute(
    path = "RouteC103PointEditScreen",
    arguments = listOf(
        navArgument("mapItem") {
            type = NavMapItem()
            nullable = false
        },
        navArgument("pointBean") {
            type = NavPointBean()
            nullable = false
        }
    )
) {
    // Position decides the placeholder: mapItem's encoded string fills the first argument's and
    // pointBean's fills the last one's, so reordering the list swaps them.
    fun mapEditRoute(mapItem: MapListItem, pointBean: MapPointBean): String =
        path
            .replace("{${arguments.first().name}}", mapItem.toEncodeString())
            .replace("{${arguments.last().name}}", pointBean.toEncodeString())
}
