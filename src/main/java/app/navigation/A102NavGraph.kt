package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Each destination pairs a route's path pattern with its argument list; the screen lambda receives
 * the NavBackStackEntry carrying the arguments parsed by those NavTypes.
 */
fun NavGraphBuilder.addRoutes() {
    composable(A102MainRoute.path, A102MainRoute.arguments) { A102MainScreen(it) }
    composable(
        A102MoreFunctionRoute.path,
        A102MoreFunctionRoute.arguments
    ) { A102MoreFunctionScreen(it) }
    composable(
        A102LocationRoute.path,
        A102LocationRoute.arguments
    ) { A102LocationScreen(it) }
    composable(
        A102PublishRoute.path,
        A102PublishRoute.arguments
    ) { A102PublishScreen(it) }
    composable(
        A102TaskRecordListRoute.path,
        A102TaskRecordListRoute.arguments
    ) { A102TaskRecordListScreen(it) }
    composable(
        A102TaskRecordDetailRoute.path,
        A102TaskRecordDetailRoute.arguments
    ) { A102TaskRecordDetailScreen(it) }
    composable(
        A102StatusRoute.path,
        A102StatusRoute.arguments
    ) { A102StatusScreen(it) }
}
