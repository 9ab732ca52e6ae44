/*
 * Route to a C103 task's detail page, carrying the task and its device as two non-null typed
 * arguments.
 */
package destination

import androidx.navigation.navArgument
import com.galvidor.bean.C103Task
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavC103Task
import com.galvidor.navigation.NavEquipment

/**
 * C103 任务详情页路由: the task of the history list and its device.
 */
object TaskDetailDestination : AppRoute(
    path = "RouteC103TaskDetailScreen",
    arguments = listOf(
        navArgument("task") {
            type = NavC103Task()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Fills placeholders by list position: the first argument's gets the encoded task and the last
    // one's gets the equipment's string, so reordering the arguments would swap them.
    fun createRoute(task: C103Task, equipment: HomeEquipmentBean): String =
        path
            .replace("{${arguments.first().name}}", task.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
}
