package com.galvidor.navigation

import androidx.navigation.NamedNavArgument

abstract class AppRoute(
    path: String,
    val arguments:List<NamedNavArgument> = emptyList(),
) {
    /**
     * 路由路径
     */
    val path: String

    init {
        // Routes without arguments keep the bare path; otherwise buildRoutePattern derives it from
        // path and arguments.
        this.path = if (arguments.isNotEmpty()) {
            path.buildRoutePattern(arguments)
        } else {
            path
        }
    }

    /** The same path under the names callers read it by. */
    val route: String get() = path
    fun path() = path
    fun getDestination() = path
}
