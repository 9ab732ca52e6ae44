/*
 * Route to the X221 task publishing screen; createRoute fills its single equipment argument from a
 * device bean.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * X221 消毒任务发布页路由 (choosing the disinfection lines of a task)
 */
object MapRoutes : AppRoute(
    path = "RouteX221TaskPublishScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            /**
             * The argument may not be null, so every navigation here must supply a device.
             */
            nullable = false
        }
    )
) {
    // Replaces the "{equipment}" placeholder in path with the bean's toString; if path lacks it,
    // the result equals path.
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
