package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galvidor.a102.home.HomeScreen
import com.galvidor.a102.location.LocationScreen
import com.galvidor.a102.machinestatus.MachineStatusScreen
import com.galvidor.a102.task.TaskPublishScreen
import com.galvidor.a102.taskRecord.TaskRecordScreen
import com.galvidor.history.taskRecord.TaskRecordDetailScreen
import morefunction.A102MoreFunctionScreen

/**
 * Each destination pairs a route's path pattern with its argument list; the screen lambda receives
 * the NavBackStackEntry carrying the arguments parsed by those NavTypes.
 */
fun NavGraphBuilder.addRoutes() {
    composable(A102MainRoute.path, A102MainRoute.arguments) { HomeScreen() }
    composable(
        A102MoreFunctionRoute.path,
        A102MoreFunctionRoute.arguments
    ) { A102MoreFunctionScreen() }
    composable(
        A102LocationRoute.path,
        A102LocationRoute.arguments
    ) { LocationScreen() }
    composable(
        TaskPublishRoute.path,
        TaskPublishRoute.arguments
    ) { TaskPublishScreen() }
    composable(
        A102TaskRecordListRoute.path,
        A102TaskRecordListRoute.arguments
    ) { TaskRecordScreen() }
    composable(
        A102TaskRecordDetailRoute.path,
        A102TaskRecordDetailRoute.arguments
    ) { TaskRecordDetailScreen() }
    composable(
        A102StatusRoute.path,
        A102StatusRoute.arguments
    ) { MachineStatusScreen() }
}
