/*
 * Route to a web view screen taking title and url string arguments.
 */
package com.galvidor.navigation

import androidx.navigation.NavType
import androidx.navigation.navArgument

object WebViewRoute : AppRoute(
    path = "webView",
    arguments = listOf(
        navArgument(WebViewRoute.TITLE_KEY) { type = NavType.StringType },
        navArgument(WebViewRoute.URL_KEY) { type = NavType.StringType }
    )
) {

    const val URL_KEY = "url"
    const val TITLE_KEY = "title"

    fun routeFor(title: String, url: String): String {
        // Title fills the first placeholder and url the last, matching the TITLE_KEY then URL_KEY
        // order of the list.
        return path.replace("{${arguments.first().name}}", title)
            .replace("{${arguments.last().name}}", url)
    }
}
