package app.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * createRoute finds its placeholder through arguments.last(), so equipment must stay the final
 * argument in this list.
 */
internal object TaskPublishRoute : AppRoute(
    path = "RouteA102TaskPublishScreen",
    arguments = listOf(
        navArgument(name = "equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Fills the equipment placeholder of the route path with the given bean.
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.last().name}}", equipment.toString())
}
