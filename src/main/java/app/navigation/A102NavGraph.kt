/*
 * Adds seven destinations to a NavGraphBuilder. Each one pairs a route object's path and argument
 * list with a content lambda taken from ScreenRoutes. For the A102 routes, the strings that
 * buildRoute produces fill these same path templates.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.addRoutes() {
    // Passing the route's own arguments list means each placeholder is parsed with its declared
    // type, such as NavEquipment, before the content lambda runs.
    composable(A102MainRoute.path, A102MainRoute.arguments, content = ScreenRoutes.homeRoute)
    composable(
        A102MoreFunctionRoute.path,
        A102MoreFunctionRoute.arguments,
        content = ScreenRoutes.moreFunctionRoute
    )
    composable(
        A102LocationRoute.path,
        A102LocationRoute.arguments,
        content = ScreenRoutes.locationRoute
    )
    composable(
        TaskPublishRoute.path,
        TaskPublishRoute.arguments,
        content = ScreenRoutes.taskRoute
    )
    composable(
        A102TaskRecordListRoute.path,
        A102TaskRecordListRoute.arguments,
        content = ScreenRoutes.taskRecordListRoute
    )
    composable(
        A102TaskRecordDetailRoute.path,
        A102TaskRecordDetailRoute.arguments,
        content = ScreenRoutes.taskRecordRoute
    )
    composable(
        A102StatusRoute.path,
        A102StatusRoute.arguments,
        content = ScreenRoutes.machineStatusRoute
    )
}
