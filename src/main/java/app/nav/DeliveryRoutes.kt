/*
 * Route to the C103 task history, taking the device as its single required equipment argument.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * C103 任务历史页路由
 */
object DeliveryRoutes : AppRoute(
    path = "RouteC103TaskListScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            /**
             * Navigation rejects a null equipment value for this argument.
             */
            nullable = false
        }
    )
) {
    // Swaps "{equipment}" in path for equipment.toString(); with no such placeholder the path
    // comes back as it is.
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
