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
        // Routes without arguments keep the bare path; otherwise buildRoute derives it from path
        // and arguments.
        this.path = if (arguments.isNotEmpty()) {
            buildRoute(path, arguments)
        } else {
            path
        }
    }
}
