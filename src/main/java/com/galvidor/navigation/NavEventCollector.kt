/*
 * Adapts the navigation action flow to a collector that passes each action to the
 * NavHostController, unless the owning Activity is finishing.
 */
package com.galvidor.navigation

import android.app.Activity
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

class NavEventCollector(
    private val activity: Activity?,
    private val navController: NavHostController
) : FlowCollector<NavAction> {

    override suspend fun emit(value: NavAction) {
        handleNavEvent(value)
    }

    suspend fun handleNavEvent(action: NavAction) {
        // Activity 正在销毁时不再处理导航事件
        if (activity?.isFinishing ?: false) {
            return
        }

        navController.handleComposeNavigationIntent(action)
    }
}
