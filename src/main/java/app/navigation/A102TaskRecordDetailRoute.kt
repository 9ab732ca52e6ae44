/*
 * Defines the task record detail route, which takes two required arguments: a task history and an
 * equipment. buildRoute writes the history with toEncodeString and the equipment with toString.
 */
package app.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.a102.A102TaskHistory
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavA102TaskHistory
import com.galvidor.navigation.NavEquipment

object A102TaskRecordDetailRoute : AppRoute(
    "RouteA102TaskRecordDetailScreen",
    listOf(
        navArgument("a102TaskDetail") {
            type = NavA102TaskHistory()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun buildRoute(a102TaskHistory: A102TaskHistory, equipment: HomeEquipmentBean): String {
        // The placeholder choice depends on list order: "a102TaskDetail" is first and "equipment"
        // is last. Reordering the navArgument list would put each value into the wrong slot.
        return path.replace("{${arguments.first().name}}", a102TaskHistory.toEncodeString()).replace(
            "{${arguments.last().name}}",
            equipment.toString()
        )
    }
}
