/*
 * Registers three composable destinations in the navigation graph, each taking its route string,
 * argument list and content lambda from a route object and from NavRouteComposables.
 */
package com.galvidor.routes2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * 项目信息配置
 * 主要声明了项目中使用的路由，以及对应路由需要携带的参数动作
 */
fun NavGraphBuilder.registerRoutes() {
    // Full-screen camera destination; its content lambda does not read the back stack entry.
    composable(
        route = RouteEnlargeScreen.path,
        arguments = RouteEnlargeScreen.arguments,
        content = NavRouteComposables.enlargeScreenContent
    )

    composable(
        route = RouteLocalVideoScreen.path,
        arguments = RouteLocalVideoScreen.arguments,
        content = NavRouteComposables.recordRouteContent
    )

    // Playback destination whose arguments carry the camera info and the local record.
    composable(
        route = LocalRecordPlayingRoute.path,
        arguments = LocalRecordPlayingRoute.arguments,
        content = NavRouteComposables.localRecordPlayingContent
    )
}
