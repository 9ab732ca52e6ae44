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
import com.galvidor.routes.NavGraphRoutes
import com.galvidor.routes2.S6NavGraph
import app.nav.RouteRegistry
import app.navigation.A102MapPointEditRoute
import app.navigation.A102NavGraph

/**
 * Root navigation host for the app. A screen is reachable only if its route is registered in this
 * one graph, either inline below or by one of the graph helpers called at the end of the builder.
 */
@Composable
fun AppNavHost() {
    // Remembered so the same controller survives recomposition. A fresh controller on each
    // recomposition would lose the back stack. This instance is also handed to NavGraphRoutes, so
    // the screens it adds navigate within this same graph.
    val navController = rememberNavController()

    // Both transitions use a 0 ms tween, so screens switch with no visible fade while still
    // filling the transition parameters. The inline routes are added first and the device graph
    // helpers run last. If two registrations use the same route string, the later one replaces the
    // earlier in the graph.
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
                // Path-only routes take no arguments, so navigating to the exact `.path` string is
                // enough to reach them.
                LoginScreen()
            }

            composable(route = RegisterRoute.path) {
                RegisterScreen()
            }

            composable(route = MainRoute.path) {
                MainScreen()
            }


            composable(route = SplashRoute.path) {
                // SplashRoute.path is also the startDestination passed above. The two must stay
                // the same string, or the graph has no registered start screen.
                SplashScreen()
            }

            composable(route = ForgetPasswordRoute.path) {
                ForgetPasswordScreen()
            }

            composable(
                route = WebViewRoute.route,
                arguments = WebViewRoute.arguments
            ) {
                // Routes with arguments register their `route` pattern together with the typed
                // `arguments` list, not a concrete path. Callers must build a path that fills the
                // pattern. The bare pattern string will not carry real values.
                WebViewScreen()
            }

            composable(route = SelectEquipmentRoute.path) {
                SelectEquipmentScreen()
            }
            composable(route = AddEquipmentRoute.path) {
                AddEquipmentScreen()
            }
            composable(route = SubUserListRoute.path) {
                SubUserListScreen()
            }
            composable(
                route = SubUserDetailRoute.route,
                arguments = SubUserDetailRoute.arguments
            ) {
                SubUserDetailScreen()
            }

            composable(route = SubUserAddNewRoute.path) {
                SubUserAddNewScreen()
            }

            composable(
                S6MainRoute.route,
                arguments = S6MainRoute.arguments
            ) {
                // Unlike MainRoute, S6MainRoute carries arguments, so it is registered by pattern
                // rather than by `.path`.
                S6MainScreen()
            }

            composable(MyInfoRoute.path) {
                app.ui.mainnav.page.myinfo.MyInfoScreen()
            }

            composable(AboutUsRoute.path) {
                app.ui.mainnav.page.myinfo.AboutUsScreen()
            }

            composable(ModifyNickNameRoute.path) {
                app.ui.mainnav.page.myinfo.ModifyNickNameScreen()
            }

            composable(MsgTypeListRoute.path) {
                app.ui.mainnav.page.msg.MsgTypeListScreen()
            }

            composable(UserFeedBackRoute.path) {
                app.ui.mainnav.page.myinfo.UserFeedBackScreen()
            }

            composable(UserFeedbackHistoryRoute.path) {
                app.ui.mainnav.page.myinfo.UserFeedbackHistory()
            }

            composable(FeedBackDetailRoute.path) {
                app.ui.mainnav.page.myinfo.FeedBackDetailScreen()
            }

            composable(
                MsgDetailRoute.route,
                arguments = MsgDetailRoute.arguments
            ) {
                app.ui.mainnav.page.msg.MsgDetailScreen()
            }

            composable(
                MapListRoute.route,
                arguments = MapListRoute.arguments
            ) {
                MapListScreen()
            }

            composable(
                ConsumableListRoute.route,
                arguments = ConsumableListRoute.arguments
            ) {
                ConsumableListScreen()
            }

            composable(
                ConsumableDetailRoute.route,
                arguments = ConsumableDetailRoute.arguments
            ) {
                ConsumableDetailScreen()
            }

            composable(ManualControlRoute.path) {
                ManualControlScreen(
                    fwd = { },
                    bwd = { },
                    tleft = { },
                    tright = { },
                    capture = { }
                )
            }

            composable(
                BuildMapRoute.route,
                arguments = BuildMapRoute.arguments
            ) {
                BuildMapScreen()
            }

            composable(
                EquipManagementRoute.route,
                arguments = EquipManagementRoute.arguments
            ) {
                EquipManagementScreen()
            }

            composable(
                CleanRecordListRoute.route,
                arguments = CleanRecordListRoute.arguments
            ) {
                CleanRecordListScreen()
            }

            composable(
                CleanDetailS6Route.route,
                arguments = CleanDetailS6Route.arguments
            ) {
                CleanDetailS6Screen()
            }

            composable(
                CleanDetailQ120Route.route,
                arguments = CleanDetailQ120Route.arguments
            ) {
                CleanDetailQ120Screen()
            }

            composable(
                MapDetailRoute.route,
                arguments = MapDetailRoute.arguments
            ) {
                MapDetailScreen()
            }

            composable(
                A102MapDetailRoute.route,
                arguments = A102MapDetailRoute.arguments
            ) {
                A102MapDetailScreen()
            }

            composable(
                A102MapPointEditRoute.route,
                arguments = A102MapPointEditRoute.arguments
            ) {
                A102MapPointEditScreen()
            }

            composable(
                MapEditScreenRoute.route,
                arguments = MapEditScreenRoute.arguments
            ) {
                MapEditScreen()
            }

            composable(
                RemoteStokingRoute.route,
                arguments = RemoteStokingRoute.arguments
            ) {
                RemoteStokingScreen()
            }

            composable(
                SelectAreaWorkRoute.route,
                arguments = SelectAreaWorkRoute.arguments
            ) {
                SelectAreaWorkScreen()
            }

            composable(
                FixedRouteScreenRoute.route,
                arguments = FixedRouteScreenRoute.arguments
            ) {
                FixedRouteScreen()
            }

            composable(
                NewFixedLineRoute.route,
                arguments = NewFixedLineRoute.arguments
            ) {
                NewFixedLineScreen()
            }

            composable(
                AppointmentListRoute.route,
                arguments = AppointmentListRoute.arguments
            ) {
                AppointmentListScreen()
            }


            composable(
                AppointmentEditS6Route.route,
                arguments = AppointmentEditS6Route.arguments
            ) {
                AppointmentEditStokingOrS8()
            }

            composable(
                AppointmentEditRoute.route,
                arguments = AppointmentEditRoute.arguments
            ) {
                AppointmentEdit()
            }


            composable(
                PartAreaRoute.route,
                arguments = PartAreaRoute.arguments
            ) {
                PartAreaScreen()
            }

            composable(
                PreferenceSavingRoute.route,
                arguments = PreferenceSavingRoute.arguments
            ) {
                PreferenceSavingScreen()
            }


            composable(
                RemoteMonitoringRoute.route,
                arguments = RemoteMonitoringRoute.arguments
            ) {
                RemoteMonitoringScreen(
                    onControlLeftStart = { },
                    onControlLeftOver = { },
                    onControlRightStart = { },
                    onControlRightStop = { },
                    onControlForwardStart = { },
                    onControlForwardStop = { },
                    onControlBackStart = { },
                    onControlBackStop = { },
                    onControlTakePhoto = { })
            }

            composable(
                VirtualWallRoute.route,
                arguments = VirtualWallRoute.arguments
            ) {
                VirtualWallScreen()
            }

            composable(
                TaskRunningS6Route.route,
                arguments = TaskRunningS6Route.arguments
            ) {
                TaskRunningS6Screen()
            }

            composable(
                TaskRunningQ120Route.route,
                arguments = TaskRunningQ120Route.arguments
            ) {
                TaskRunningQ120Screen()
            }

            composable(
                TimedRechargeListRoute.route,
                arguments = TimedRechargeListRoute.arguments
            ) {
                TimedRechargeListScreen()
            }

            composable(
                AppointRechargeDetailRoute.route,
                arguments = AppointRechargeDetailRoute.arguments
            ) {
                AppointRechargeDetailScreen()
            }

            // Routes registered by the device-specific navigation graphs
            S6NavGraph.registerRoutes(this)
            NavGraphRoutes.registerRoutes(this, navController)
            screens.AppNavGraph.addScreens(this)
            RouteRegistry.registerRoutes(this)
            A102NavGraph.addRoutes(this)
        }
    )
}
