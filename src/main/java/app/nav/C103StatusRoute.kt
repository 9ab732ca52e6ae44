/*
 * Declares the route to the C103 status page with one required equipment argument, and builds its
 * route string from a HomeEquipmentBean.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * C103 状态页路由
 */
object C103StatusRoute : AppRoute(
    path = "RouteC103StatusScreen",
    arguments = listOf(
        navArgument(
            name = "equipment"
        ) {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Uses the single argument's name, so "{equipment}" in path becomes the text of
    // equipment.toString().
    fun createRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
