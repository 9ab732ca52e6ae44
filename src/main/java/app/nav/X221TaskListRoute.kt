/*
 * Declares the X221 task list route with one required equipment argument read by NavEquipment, and
 * builds a route string for a given HomeEquipmentBean.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * X221 任务列表页路由
 */
object X221TaskListRoute : AppRoute(
    path = "RouteX221TaskListScreen",
    arguments = listOf(
        navArgument(
            name = "equipment"
        ) {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // The only argument is named "equipment", so each "{equipment}" in path is replaced with
    // equipment.toString().
    fun createRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
