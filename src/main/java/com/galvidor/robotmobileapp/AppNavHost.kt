/*
 * Builds the app's navigation graph with Jetpack Compose Navigation. AppNavHost creates one
 * NavController and passes it to MyNavigationEffect, together with the splash path as the start
 * destination, zero-length fade transitions and a graph builder. The builder maps each route
 * object from com.galvidor.navigation to the screen composable it shows. Routes that declare
 * navigation arguments register their route pattern and argument list, and the rest register their
 * plain path. After these inline entries the builder appends routes from five imported
 * registration functions, and only the Q120 one receives the controller.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.galvidor.navigation.A102MapDetailRoute
import com.galvidor.navigation.AboutUsRoute
import com.galvidor.navigation.AddEquipmentRoute
import com.galvidor.navigation.AppointRechargeDetailRoute
import com.galvidor.navigation.AppointmentEditRoute
import com.galvidor.navigation.AppointmentEditS6Route
import com.galvidor.navigation.AppointmentListRoute
import com.galvidor.navigation.BuildMapRoute
import com.galvidor.navigation.CleanDetailQ120Route
import com.galvidor.navigation.CleanDetailS6Route
import com.galvidor.navigation.CleanRecordListRoute
import com.galvidor.navigation.ConsumableDetailRoute
import com.galvidor.navigation.ConsumableListRoute
import com.galvidor.navigation.EquipManagementRoute
import com.galvidor.navigation.FeedBackDetailRoute
import com.galvidor.navigation.FixedRouteScreenRoute
import com.galvidor.navigation.ForgetPasswordRoute
import com.galvidor.navigation.LoginRoute
import com.galvidor.navigation.MainRoute
import com.galvidor.navigation.MapDetailRoute
import com.galvidor.navigation.MapEditScreenRoute
import com.galvidor.navigation.MapListRoute
import com.galvidor.navigation.ManualControlRoute
import com.galvidor.navigation.ModifyNickNameRoute
import com.galvidor.navigation.MsgDetailRoute
import com.galvidor.navigation.MsgTypeListRoute
import com.galvidor.navigation.MyInfoRoute
import com.galvidor.navigation.NewFixedLineRoute
import com.galvidor.navigation.PartAreaRoute
import com.galvidor.navigation.PreferenceSavingRoute
import com.galvidor.navigation.RegisterRoute
import com.galvidor.navigation.RemoteMonitoringRoute
import com.galvidor.navigation.RemoteStokingRoute
import com.galvidor.navigation.S6MainRoute
import com.galvidor.navigation.SelectAreaWorkRoute
import com.galvidor.navigation.SelectEquipmentRoute
import com.galvidor.navigation.SplashRoute
import com.galvidor.navigation.SubUserAddNewRoute
import com.galvidor.navigation.SubUserDetailRoute
import com.galvidor.navigation.SubUserListRoute
import com.galvidor.navigation.TaskRunningQ120Route
import com.galvidor.navigation.TaskRunningS6Route
import com.galvidor.navigation.TimedRechargeListRoute
import com.galvidor.navigation.UserFeedBackRoute
import com.galvidor.navigation.UserFeedbackHistoryRoute
import com.galvidor.navigation.VirtualWallRoute
import com.galvidor.navigation.WebViewRoute
import com.galvidor.navigation.MyNavigationEffect
import com.galvidor.routes.registerRoutes as registerQ120Routes
import app.nav.registerRoutes
import com.galvidor.routes2.registerRoutes as registerS6Routes
import com.galvidor.navigation.A102MapPointEditRoute
import app.navigation.addRoutes
import app.navigation2.addScreens
import app.ui.route.RouteContent
import com.galvidor.robotmobileapp.ui.auth.forget.ForgetPwdScreen
import com.galvidor.robotmobileapp.ui.auth.login.LoginScreen
import com.galvidor.robotmobileapp.ui.auth.register.RegisterScreen
import com.galvidor.robotmobileapp.ui.main.MainScreen
import com.galvidor.routes2.S6MainScreen
import com.galvidor.common.task.run.TaskRunningQ120Screen

/**
 * Each call remembers its own controller and back stack, so this belongs once at the root of the
 * UI; a second instance would keep a separate history.
 */
@Composable
fun AppNavHost() {
    // The controller survives recomposition, and this same instance reaches both
    // MyNavigationEffect and registerQ120Routes, so routes added by that function can navigate on
    // the same back stack as every inline entry.
    val navController = rememberNavController()

    // Both transitions are tweens with durationMillis = 0, so the fade is complete on its first
    // frame and screens swap with no visible animation; raising either duration turns screen
    // changes here into a cross-fade.
    MyNavigationEffect(
        modifier = Modifier,
        navController = navController,
        startDestination = SplashRoute.path,
        enterTransition = {
            fadeIn(
                animationSpec = tween(
                    durationMillis = 0
                )
            )
        },
        exitTransition = {
            fadeOut(
                animationSpec = tween(
                    durationMillis = 0
                )
            )
        },
        navGraphBuilder = {

            composable(route = LoginRoute.path) {
                // Plain-path entries like this declare no arguments, so they match only their
                // exact path string, and the screen receives nothing from this call.
                LoginScreen()
            }

            composable(route = RegisterRoute.path) {
                RegisterScreen()
            }

            composable(route = MainRoute.path) {
                // This main screen is the generic one; S6 devices get their own main screen
                // further down, registered with route arguments.
                MainScreen()
            }


            composable(route = SplashRoute.path) {
                // SplashRoute.path is also the startDestination given above, so RouteContent is
                // the first screen composed when the host starts; the start destination must keep
                // resolving to a destination registered in this builder.
                RouteContent()
            }

            composable(route = ForgetPasswordRoute.path) {
                ForgetPwdScreen()
            }

            composable(
                route = WebViewRoute.route,
                arguments = WebViewRoute.arguments
            ) {
                // The fully qualified name is needed because the imported route object
                // com.galvidor.navigation.WebViewRoute has the same simple name; this calls the
                // composable in this package instead, handing it the animation scope and the
                // NavBackStackEntry so it can read the declared arguments itself.
                com.galvidor.robotmobileapp.WebViewRoute(this, it)
            }

            composable(route = SelectEquipmentRoute.path) {
                // The two add-equipment screens are separate destinations, each reached by its own
                // path.
                com.galvidor.robotmobileapp.ui.add_equipment.SelectEquipmentListScreen()
            }
            composable(route = AddEquipmentRoute.path) {
                com.galvidor.robotmobileapp.ui.add_equipment.AddEquipScreen()
            }
            composable(route = SubUserListRoute.path) {
                com.galvidor.robotmobileapp.ui.subuser.list.SubUsersListScreen()
            }
            composable(
                route = SubUserDetailRoute.route,
                arguments = SubUserDetailRoute.arguments
            ) {
                // The detail route declares arguments, but the screen is called without the back
                // stack entry, so nothing is passed to it from here.
                com.galvidor.robotmobileapp.ui.subuser.detail.SubUsersDetailScreen()
            }

            composable(route = SubUserAddNewRoute.path) {
                com.galvidor.robotmobileapp.ui.subuser.add.SubUsersAddScreen()
            }

            composable(
                S6MainRoute.route,
                arguments = S6MainRoute.arguments
            ) {
                // S6MainScreen comes from the same routes2 package whose registerRoutes is
                // imported as registerS6Routes and called at the end of this builder.
                S6MainScreen()
            }

            composable(MyInfoRoute.path) {
                com.galvidor.robotmobileapp.ui.main.my.personInfo.MyInfoScreen()
            }

            composable(AboutUsRoute.path) {
                com.galvidor.robotmobileapp.ui.main.my.about.AboutUsScreen()
            }

            composable(ModifyNickNameRoute.path) {
                // The nickname editor lives in the personInfo package beside MyInfoScreen, but it
                // is registered as its own destination under ModifyNickNameRoute.path.
                com.galvidor.robotmobileapp.ui.main.my.personInfo.UpdateNickNameScreen()
            }

            composable(MsgTypeListRoute.path) {
                com.galvidor.robotmobileapp.ui.message.MsgTypeListScreen()
            }

            composable(UserFeedBackRoute.path) {
                com.galvidor.robotmobileapp.ui.main.my.feedback.add.FeedBackScreen()
            }

            composable(UserFeedbackHistoryRoute.path) {
                com.galvidor.robotmobileapp.ui.main.my.feedback.history.FeedBackHistoryScreen()
            }

            composable(FeedBackDetailRoute.path) {
                // Feedback is split into three destinations (add, history, detail), and the detail
                // one uses a plain path with no declared arguments.
                com.galvidor.robotmobileapp.ui.main.my.feedback.detail.FeedbackDetailScreen()
            }

            composable(
                MsgDetailRoute.route,
                arguments = MsgDetailRoute.arguments
            ) {
                // The message detail takes route arguments, unlike the message type list above,
                // which is reached by path.
                com.galvidor.robotmobileapp.ui.message.MsgDetailScreen()
            }

            composable(
                MapListRoute.route,
                arguments = MapListRoute.arguments
            ) {
                // From here down, most map, device and task screens come from shared
                // com.galvidor.common packages and are registered with their route's argument
                // list.
                com.galvidor.common.map.list.MapListScreen()
            }

            composable(
                ConsumableListRoute.route,
                arguments = ConsumableListRoute.arguments
            ) {
                com.galvidor.consumable.ConsumableListScreen()
            }

            composable(
                ConsumableDetailRoute.route,
                arguments = ConsumableDetailRoute.arguments
            ) {
                com.galvidor.consumable.ConsumableDetailScreen()
            }

            composable(ManualControlRoute.path) {
                // ManualControlScreen is resolved from the top-level manualcontrol package rather
                // than a com.galvidor one, and it is reached by a plain path.
                manualcontrol.ManualControlScreen()
            }

            composable(
                BuildMapRoute.route,
                arguments = BuildMapRoute.arguments
            ) {
                com.galvidor.common.map.buildmap.BuildMapScreen()
            }

            composable(
                EquipManagementRoute.route,
                arguments = EquipManagementRoute.arguments
            ) {
                com.galvidor.common.equipmanagement.EquipManagementScreen()
            }

            composable(
                CleanRecordListRoute.route,
                arguments = CleanRecordListRoute.arguments
            ) {
                com.galvidor.common.cleanRecord.CleanRecordListScreen()
            }

            composable(
                CleanDetailS6Route.route,
                arguments = CleanDetailS6Route.arguments
            ) {
                // The S6 clean detail uses the common cleanRecord detail screen, while the Q120
                // route below maps to a different screen.
                com.galvidor.common.cleanRecord.detail.CleanDetailS6Screen()
            }

            composable(
                CleanDetailQ120Route.route,
                arguments = CleanDetailQ120Route.arguments
            ) {
                // CleanDetailQ120Route shows RecordNewScreen from the q120 package, so the two
                // clean-detail routes can diverge in layout and arguments.
                com.galvidor.q120.task.recordNew.RecordNewScreen()
            }

            composable(
                MapDetailRoute.route,
                arguments = MapDetailRoute.arguments
            ) {
                com.galvidor.common.map.detail.MapDetailScreen()
            }

            composable(
                A102MapDetailRoute.route,
                arguments = A102MapDetailRoute.arguments
            ) {
                // Like the web view entry, StationRoute receives the animation scope and back
                // stack entry directly, which lets it read the A102 map detail arguments itself.
                StationRoute(this, it)
            }

            composable(
                A102MapPointEditRoute.route,
                arguments = A102MapPointEditRoute.arguments
            ) {
                // The A102 point editor follows the same pattern as StationRoute: it gets the
                // scope and entry rather than a parameterless screen call.
                StationEditRoute(this, it)
            }

            composable(
                MapEditScreenRoute.route,
                arguments = MapEditScreenRoute.arguments
            ) {
                com.galvidor.common.map.edit.MapFixEditScreen()
            }

            composable(
                RemoteStokingRoute.route,
                arguments = RemoteStokingRoute.arguments
            ) {
                com.galvidor.common.map.remoteStoking.RemoteStokingScreen()
            }

            composable(
                SelectAreaWorkRoute.route,
                arguments = SelectAreaWorkRoute.arguments
            ) {
                com.galvidor.common.map.selectarea.SelectAreaWorkScreen()
            }

            composable(
                FixedRouteScreenRoute.route,
                arguments = FixedRouteScreenRoute.arguments
            ) {
                // FixedRouteScreen lists fixed routes, and creating a new one goes to the separate
                // NewFixedLineRoute destination below.
                com.galvidor.fixedline.FixedRouteScreen()
            }

            composable(
                NewFixedLineRoute.route,
                arguments = NewFixedLineRoute.arguments
            ) {
                com.galvidor.common.addFixedLine.FixedLineScreen()
            }

            composable(
                AppointmentListRoute.route,
                arguments = AppointmentListRoute.arguments
            ) {
                com.galvidor.common.appointment.list.AppointListScreen()
            }


            composable(
                AppointmentEditS6Route.route,
                arguments = AppointmentEditS6Route.arguments
            ) {
                // Two screens share the simple name AppointEditScreen, so the fully qualified
                // names keep them apart: the S6 route uses the s6.appoint version.
                com.galvidor.s6.appoint.AppointEditScreen()
            }

            composable(
                AppointmentEditRoute.route,
                arguments = AppointmentEditRoute.arguments
            ) {
                // The generic AppointmentEditRoute renders the appoint2 version, and swapping
                // these two packages would show the wrong editor for each route.
                com.galvidor.appoint2.AppointEditScreen()
            }


            composable(
                PartAreaRoute.route,
                arguments = PartAreaRoute.arguments
            ) {
                com.galvidor.common.partArea.PartAreaScreen()
            }

            composable(
                PreferenceSavingRoute.route,
                arguments = PreferenceSavingRoute.arguments
            ) {
                com.galvidor.common.preference.PreferenceSavingScreen()
            }


            composable(
                RemoteMonitoringRoute.route,
                arguments = RemoteMonitoringRoute.arguments
            ) {
                com.galvidor.remotemonitoring.RemoteMonitoringScreen()
            }

            composable(
                VirtualWallRoute.route,
                arguments = VirtualWallRoute.arguments
            ) {
                com.galvidor.common.virtualWall.VirtualWallScreen()
            }

            composable(
                TaskRunningS6Route.route,
                arguments = TaskRunningS6Route.arguments
            ) {
                // The S6 task-running route uses run2.TaskRunScreen, while the Q120 route below
                // uses the directly imported TaskRunningQ120Screen.
                com.galvidor.common.task.run2.TaskRunScreen()
            }

            composable(
                TaskRunningQ120Route.route,
                arguments = TaskRunningQ120Route.arguments
            ) {
                // This screen is imported by simple name from common.task.run, next to the run2
                // package used for S6.
                TaskRunningQ120Screen()
            }

            composable(
                TimedRechargeListRoute.route,
                arguments = TimedRechargeListRoute.arguments
            ) {
                // The timed recharge list and its detail are separate destinations, each
                // registered with its own route's arguments.
                com.galvidor.common.timedrecharge.TimedRechargeList()
            }

            composable(
                AppointRechargeDetailRoute.route,
                arguments = AppointRechargeDetailRoute.arguments
            ) {
                // This is the last inline entry; after it the builder calls the imported
                // registration functions. Three of them are imported under aliases or separate
                // packages because several packages export a function named registerRoutes.
                com.galvidor.common.timedrecharge.TimedRechargeDetailScreen()
            }

            // Routes registered by the device-specific navigation graphs
            registerS6Routes()
            registerQ120Routes(navController)
            addScreens()
            registerRoutes()
            addRoutes()
        }
    )
}
