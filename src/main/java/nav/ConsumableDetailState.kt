package nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment

/**
 * Route of the C103-family home screen (deviceType disinfect, express, delivery, chassis); the
 * screen reads the device from its "equipment" argument.
 */
object ConsumableDetailState : AppRoute(
    path = "RouteC103MainScreen",
    arguments = listOf(
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    fun createRoute(equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", equipment.toString())
    }
}
