/*
 * Declares the route to the C103 more-functions page with one required equipment argument, and
 * turns a HomeEquipmentBean into a route string for it.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * C103 更多功能页路由
 */
object C103MoreFunctionRoute : AppRoute(
    path = "RouteC103MoreFunction",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Replaces "{equipment}", the name of the only argument, in path with equipment.toString().
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
