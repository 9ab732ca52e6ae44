/*
 * Declares a route with two string arguments, an equipment id and a type, filled into path as
 * given.
 */
package com.galvidor.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument

object QuestionListRoute :
    AppRoute(
        "RouteQuestionListScreen",
        listOf(
            navArgument("equipmentId") { equipmentIdArgument(this) },
            navArgument("type") { typeArgument(this) },
        )
    ) {
    // Values are inserted as passed; first() is equipmentId and last() is type by the listOf
    // order.
    fun buildPath(equipmentId: String, type: String) =
        path.replace("{${arguments.first().name}}", equipmentId)
            .replace("{${arguments.last().name}}", type)

}

/**
 * Both helpers only set the string nav type and are private to this file.
 */
private fun typeArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
}

private fun equipmentIdArgument(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
}
