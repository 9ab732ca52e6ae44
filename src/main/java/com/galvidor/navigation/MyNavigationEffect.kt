/*
 * Hosts the navigation graph in Compose and passes navigation actions published on a shared flow
 * to the controller. A launched coroutine collects NavEventHub.destinationFlow through a
 * NavEventCollector bound to the current Activity and NavHostController. Meanwhile NavHost renders
 * the graph that the caller's navGraphBuilder declares. Transitions default to 700 ms fades, and
 * the pop transitions reuse the push ones unless the caller overrides them.
 */
package com.galvidor.navigation

import android.app.Activity
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.galvidor.navigation.NavEventHub

fun AnimatedContentTransitionScope<*>.exitFadeOut(): ExitTransition = fadeOut(
    animationSpec = tween(700)
)

/**
 * Used by the default enterTransition, and through it by popEnterTransition unless the caller
 * passes its own.
 */
fun AnimatedContentTransitionScope<*>.enterFadeIn(): EnterTransition = fadeIn(
    animationSpec = tween(700)
)

@Composable
fun MyNavigationEffect(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String,
    alignment: Alignment = Alignment.Center,
    route: String? = null,
    enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        enterFadeIn()
    },
    exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        exitFadeOut()
    },
    popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = enterTransition,
    popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = exitTransition,
    navGraphBuilder: NavGraphBuilder.() -> Unit
) {

    // 获取当前的 Activity 实例
    val activity = LocalContext.current as? Activity
    // When the context is not an Activity, the safe cast above gives null, and the collector then
    // handles every action without a finishing check.
    val navChannel = NavEventHub.destinationFlow
    // 收集导航事件
    LaunchedEffect(activity, navController, navChannel) {
        // Collection suspends for as long as the effect runs; a new activity, controller or flow
        // cancels it and restarts collection against the new values.
        navChannel.collect(
            collector = NavEventCollector(
                activity = activity,
                navController = navController
            )
        )
    }

    // 定义导航图表
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        contentAlignment = alignment,
        route = route,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        popEnterTransition = popEnterTransition,
        popExitTransition = popExitTransition,
        builder = navGraphBuilder
    )
}
