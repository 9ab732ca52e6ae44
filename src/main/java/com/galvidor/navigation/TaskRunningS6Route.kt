/*
 * Declares the S6 task running destination, whose single required argument is a task item that
 * buildRoute writes into the route in encoded form.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument
import com.galvidor.bean.TaskItem

object TaskRunningS6Route: AppRoute(
    path = "RouteTaskRunningScreenS6",
    arguments = listOf(
        navArgument("task") {
            type = NavTask()
            nullable = false
        }
    )
) {
    fun buildRoute(taskItem: TaskItem): String {
        return path.replace("{${arguments.first().name}}",taskItem.toEncodeString())
    }
}
