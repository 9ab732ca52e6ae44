package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.webview.WebPageScreen

object WebViewRoute {
    /**
     * Shows nothing unless both the "title" and the "url" argument are present.
     */
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Each elvis returns from invoke, so WebPageScreen never composes with partial arguments;
        // title is read first.
        WebPageScreen(
            title = entry.arguments?.getString("title") ?: return,
            url = entry.arguments?.getString("url") ?: return
        )
    }
}
