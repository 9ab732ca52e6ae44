/*
 * Declares a route with a single non-null task argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.TaskItem

object CleanDetailS6Route :
    AppRoute(
        "RouteCleanDetailScreenS6", listOf(
            navArgument("task") {
                type = NavTask()
                nullable = false
            },
        )
    ) {
    // The task is written through toEncodeString into the {task} placeholder of path.
    fun buildPath(taskItem: TaskItem): String {
        return path.replace("{${arguments.first().name}}", taskItem.toEncodeString())
    }
}
