/*
 * Declares the manual control route with one required equipment argument typed by NavEquipment,
 * and builds the route string that carries a HomeEquipmentBean there.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * 手动控制模式路由
 */
object C103ManualControlRoute : AppRoute(
    path = "RouteC103ManualControlScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // With a single argument, first() is "equipment", so "{equipment}" in path is replaced by the
    // bean's toString() text.
    fun createRoute(equipment: HomeEquipmentBean): String =
        path.replace("{${arguments.first().name}}", equipment.toString())
}
