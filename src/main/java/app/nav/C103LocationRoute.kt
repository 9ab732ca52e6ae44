/*
 * Describes the route to the location screen, which needs one equipment argument that NavEquipment
 * reads, and builds route strings for a given HomeEquipmentBean.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * 定位页面路由
 */
object C103LocationRoute : AppRoute(
    path = "RouteC103LocationScreen",
    arguments = listOf(
        navArgument(
            name = "equipment"
        ) {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Takes the first argument's name, "equipment", and replaces each "{equipment}" in path with
    // equipment.toString().
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
