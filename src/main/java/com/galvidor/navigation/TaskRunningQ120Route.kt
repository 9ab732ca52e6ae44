/*
 * Declares a route carrying a non-null task and equipment, each parsed by a custom nav type.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.TaskItem

object TaskRunningQ120Route :
    AppRoute(
        "RouteTaskRunningScreenQ120", listOf(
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


    // The task goes into its placeholder via toEncodeString and the equipment via toString,
    // matched by first() and last() in declared order.
    fun buildPath(taskItem: TaskItem, equipment: HomeEquipmentBean): String {
        return path.replace("{${arguments.first().name}}", taskItem.toEncodeString())
            .replace("{${arguments.last().name}}", equipment.toString())
    }
}
