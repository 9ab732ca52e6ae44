/*
 * Supplies the feedback history screen's composable pieces as fixed lambdas: a title bar whose
 * click calls RouteNavigatorImpl.navigateTo() with no arguments, and a full-screen body that shows
 * only the empty-feedback view.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.history

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R

internal object FeedBackHistorySingletons {

    /**
     * Held as object vals, so every caller gets the same lambda instance.
     */
    val topBarLambda: @Composable () -> Unit = {
        ActionTitleBar(
            onClick = {
                RouteNavigatorImpl.navigateTo()
            },
            title = stringResource(R.string.feedback_record),
        )
    }

    val contentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The child's own Center alignment overrides the Box's TopStart default, so the empty
            // view sits in the middle of the screen.
            EmptyFeedBackView(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

}
