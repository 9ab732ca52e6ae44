/*
 * Declares the task publish route with two required arguments: a C103TaskType read by
 * NavC103TaskType and a HomeEquipmentBean read by NavEquipment. createRoute writes both values
 * into path.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.C103TaskType
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavC103TaskType
import com.galvidor.navigation.NavEquipment

object C103PublishWorkRoute : AppRoute(
    "RouteC103PublishWorkScreen",
    listOf(
        navArgument("taskType") {
            type = NavC103TaskType()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // Depends on the order of the list: first() is taskType and last() is equipment. Swapping the
    // two navArgument entries would put each value into the other's placeholder.
    fun createRoute(task: C103TaskType, equipment: HomeEquipmentBean): String =
        path
            .replace("{${arguments.first().name}}", task.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
}
