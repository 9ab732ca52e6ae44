/*
 * Declares the message-detail route with name and serial string arguments, plus key constants for
 * both.
 */
package com.galvidor.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

object MsgDetailRoute : AppRoute(
    path = "msgDetail",
    arguments = listOf(
        navArgument("name") {
            type = NavType.StringType
        },
        navArgument("serial") {
            type = NavType.StringType
        }
    )
) {
    // These keys equal the declared argument names, so arguments read by them match what
    // buildRoute fills.
    const val SERIAL = "serial"
    const val NAME = "name"

    fun buildRoute(name: String, serial: String): String {
        return path.replace("{${arguments.first().name}}", name)
            .replace("{${arguments.last().name}}", serial)
    }
}
