/*
 * Declares a route carrying a task and an equipment as non-null arguments, each with a custom nav
 * type.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.TaskItem

object CleanDetailQ120Route :
    AppRoute(
        "RouteCleanDetailScreenQ120", listOf(
            navArgument("task") {
                type = NavTask()
                nullable = false
            },
            navArgument("equipment") {
                type = NavEquipment()
                nullable = false
            },
        )
    ) {
    // If path lacks the {task} or {equipment} text, replace leaves that part unchanged and the
    // pattern stays in the result.
    fun buildPath(taskItem: TaskItem, equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", taskItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
