package app.nav

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galvidor.navigation.AddMapStationRoute
import com.galvidor.navigation.DisinfectLineListRoute
import com.galvidor.c103.map.AddMapStationScreen
import com.galvidor.c103.map.point.C103PointEditScreen
import nav.NavigationActions
import com.galvidor.c103.map.x221line.LineListScreen
import com.galvidor.c103.map.x221line.X221LineDetailScreen
import com.galvidor.c103.home.C103HomeScreen
import nav.ConsumableDetailState
import com.galvidor.task.publish.taskpublish.TaskPublishFormPage
import nav.TaskRoutes
import com.galvidor.c103.task.detail.X221TaskDetailModel
import com.galvidor.c103.task.list.taskListContent
import com.galvidor.c103.location.C103LocationScreen
import com.galvidor.c103.task.publish.C103TaskPublishScreen
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvidor.c103.task.detail.C103TaskDetailModel
import com.galvidor.c103.task.detail.TaskDetailScreen
import destination.TaskDetailDestination
import com.galvidor.c103.task.list.TaskListScreen
import com.galvidor.c103.manualcontrol.ManualControlContent
import com.galvidor.c103.machinestatus.MachineStatusPage
import c103.morefunction.C103MoreFunctionScreen
import com.galvidor.c103.appoint.AppointListScreen
import com.galvidor.c103.appoint.appointEditScreen

/**
 * 注册所有应用路由，底层基于官方DSL
 */
fun NavGraphBuilder.registerRoutes() {
    // Each destination takes path and arguments from the same route object, so the declared
    // placeholders match the arguments. The screen's view model reads them from the back stack entry.
    composable(route = ConsumableDetailState.path, arguments = ConsumableDetailState.arguments) {
        C103HomeScreen()
    }
    composable(route = C103StatusRoute.path, arguments = C103StatusRoute.arguments) {
        MachineStatusPage()
    }
    composable(route = C103MoreFunctionRoute.path, arguments = C103MoreFunctionRoute.arguments) {
        C103MoreFunctionScreen()
    }
    composable(route = C103LocationRoute.path, arguments = C103LocationRoute.arguments) {
        C103LocationScreen()
    }
    // (not in the build yet: its screen comes with its job)
    // composable(route = C103SettingRoute.path, arguments = C103SettingRoute.arguments) {
    //     C103SettingScreen(it)
    // }
    composable(route = DeliveryRoutes.path, arguments = DeliveryRoutes.arguments) {
        TaskListScreen()
    }
    composable(route = TaskDetailDestination.path, arguments = TaskDetailDestination.arguments) {
        TaskDetailScreen(model = hiltViewModel<C103TaskDetailModel>())
    }
    composable(route = X221TaskListRoute.path, arguments = X221TaskListRoute.arguments) {
        taskListContent()
    }
    composable(route = TaskRoutes.path, arguments = TaskRoutes.arguments) {
        TaskDetailScreen(model = hiltViewModel<X221TaskDetailModel>())
    }
    // (not in the build yet: its screen comes with its job)
    // composable(route = X221StatusRoute.path, arguments = X221StatusRoute.arguments) {
    //     X221StatusScreen(it)
    // }
    composable(route = C103ManualControlRoute.path, arguments = C103ManualControlRoute.arguments) {
        ManualControlContent()
    }
    composable(route = C103PublishWorkRoute.path, arguments = C103PublishWorkRoute.arguments) {
        C103TaskPublishScreen()
    }
    composable(route = MapRoutes.path, arguments = MapRoutes.arguments) {
        TaskPublishFormPage()
    }
    // (not in the build yet: its screen comes with its job)
    // composable(route = C103WorkRecordRoute.path, arguments = C103WorkRecordRoute.arguments) {
    //     C103WorkRecordScreen(it)
    // }
    // AddMapStationRoute and DisinfectLineListRoute are imported from com.galvidor.navigation. The
    // other routes come from this package.
    composable(route = AddMapStationRoute.path, arguments = AddMapStationRoute.arguments) {
        AddMapStationScreen()
    }
    // The map station's "modify site" (C103AddMapStationViewModel.navigateToMapEdit).
    composable(route = NavigationActions.path, arguments = NavigationActions.arguments) {
        C103PointEditScreen()
    }
    // (not in the build yet: its screen comes with its job)
    // composable(route = MapListRoute.path, arguments = MapListRoute.arguments) {
    //     MapListScreen(it)
    // }
    composable(route = AppointmentRoutes.path, arguments = AppointmentRoutes.arguments) {
        AppointListScreen()
    }
    composable(route = X221AppointEditRoute.path, arguments = X221AppointEditRoute.arguments) {
        appointEditScreen()
    }
    composable(route = DisinfectLineListRoute.path, arguments = DisinfectLineListRoute.arguments) {
        LineListScreen()
    }
    // (not in the build yet: its screen comes with its job)
    // composable(route = MapListRoute.path, arguments = MapListRoute.arguments) {
    //     MapListScreen(it)
    // }
    // mapItem and disinfectLine are both declared non-nullable, so navigating here needs the route
    // built by X221LineDetailRoute.createRoute with both filled.
    composable(route = X221LineDetailRoute.path, arguments = X221LineDetailRoute.arguments) {
        X221LineDetailScreen()
    }
}
