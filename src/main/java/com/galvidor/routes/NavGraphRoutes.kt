/*
 * Fills a navigation graph by pairing each route object's path and argument list with the
 * composable that draws it, handing the given controller only to the floor screens.
 */
package com.galvidor.routes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.galvidor.navigation.FixedLineDetailRoute
import com.galvidor.navigation.FixedLineListFromMapRoute
import com.galvidor.navigation.FloorDetailRoute
import com.galvidor.navigation.FloorListAppointRoute
import com.galvidor.navigation.ManualControlQ120Route
import com.galvidor.navigation.MachineStatusRoute
import com.galvidor.navigation.Q120DataBoardRoute
import com.galvidor.navigation.Q120FixedLineFromHomeRoute
import com.galvidor.navigation.Q120FloorListRoute
import com.galvidor.navigation.Q120MainRoute
import com.galvidor.navigation.Q120MoreRoute
import com.galvidor.q120.floor.FloorListScreen
import com.galvidor.floor.detail.FloorDetailScreen

/**
 * Eleven destinations are registered, one per route object, each taking its path and arguments
 * from that object so the pattern and declared arguments cannot drift apart.
 */
fun NavGraphBuilder.registerRoutes(controller: NavHostController) {
    // Most destinations reuse ready-made content values from Q120NavComposables rather than
    // building a lambda here, so their screens receive no controller from this function.
    composable(ManualControlQ120Route.path, ManualControlQ120Route.arguments, content = Q120NavComposables.manualControlRoute)
    composable(Q120MainRoute.path, Q120MainRoute.arguments, content = Q120NavComposables.q120HomeRoute)
    composable(Q120MoreRoute.path, Q120MoreRoute.arguments, content = Q120NavComposables.settingsRoute)
    composable(Q120FixedLineFromHomeRoute.path, Q120FixedLineFromHomeRoute.arguments, content = Q120NavComposables.fromHomeFixlineRoute)
    composable(MachineStatusRoute.path, MachineStatusRoute.arguments, content = Q120NavComposables.machineStatusRoute)
    // Both floor list routes draw the same FloorListScreen with the same controller; they differ
    // only in path and declared arguments.
    composable(Q120FloorListRoute.path, Q120FloorListRoute.arguments, content = { FloorListScreen(controller) })
    composable(FloorListAppointRoute.path, FloorListAppointRoute.arguments, content = { FloorListScreen(controller) })
    composable(FloorDetailRoute.path, FloorDetailRoute.arguments, content = { FloorDetailScreen(controller) })
    composable(Q120DataBoardRoute.path, Q120DataBoardRoute.arguments, content = Q120NavComposables.dataBoardRoute)
    composable(FixedLineListFromMapRoute.path, FixedLineListFromMapRoute.arguments, content = Q120NavComposables.fromMapFixlineRoute)
    composable(FixedLineDetailRoute.path, FixedLineDetailRoute.arguments, content = Q120NavComposables.fixlineRoute)
}
