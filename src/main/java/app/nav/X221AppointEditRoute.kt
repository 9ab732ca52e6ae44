/*
 * Declares the appointment edit route, which takes an X221AppointBean read by NavX221AppointItem
 * and a HomeEquipmentBean read by NavEquipment. Both arguments are required, and createRoute
 * writes them into path.
 */
package app.nav

import androidx.navigation.navArgument
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221AppointBean
import com.galvidor.navigation.AppRoute
import com.galvidor.navigation.NavEquipment
import com.galvidor.navigation.NavX221AppointItem

object X221AppointEditRoute : AppRoute(
    "RouteX221AppointEditScreen",
    listOf(
        navArgument("appointBean") {
            type = NavX221AppointItem()
            nullable = false
        },
        navArgument("equipment") {
            type = NavEquipment()
            nullable = false
        }
    )
) {
    // first() is appointBean and last() is equipment, so the order of the list decides which
    // placeholder gets which value. The appointment goes in through toEncodeString() and the
    // equipment through toString().
    fun createRoute(appointmentBean: X221AppointBean, equipment: HomeEquipmentBean): String {
        return path
            .replace("{${arguments.first().name}}", appointmentBean.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
