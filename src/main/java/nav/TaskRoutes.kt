/*
 * Route to an X221 disinfection record's detail page, carrying the record and its device as
 * non-null typed arguments.
 */
package nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221Task
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment
import com.galvidor.navigation.NavX221Task

/**
 * X221 消毒记录详情页路由: the record of the list and its device.
 */
object TaskRoutes : AppRoute(
    path = "RouteX221TaskDetailScreen",
    arguments = listOf(
        navArgument("task") {
            type = NavX221Task()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Placeholders are matched by position: the encoded task fills the first argument's and the
    // equipment's toString fills the last one's, so reordering the arguments swaps them.
    fun taskDetail(task: X221Task, equipment: HomeEquipmentBean): String =
        path
            .replace("{${arguments.first().name}}", task.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
}
