/*
 * Route to the X221 appointment list; its one argument, equipment, carries the device the screen
 * opens for.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * X221 预约消毒列表页路由
 */
object AppointmentRoutes : AppRoute(
    path = "RouteX221AppointListScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            /**
             * A non-nullable argument means navigation refuses a missing or null equipment value.
             */
            nullable = false
        }
    )
) {
    // Puts the bean's toString in place of "{equipment}" in path; a path without that placeholder
    // is returned unchanged.
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
