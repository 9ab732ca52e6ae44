/*
 * Holds prebuilt composable lambdas that forward to the home screen's text and image composables.
 * Each is typed with the receiver scope its extension function needs, so it can be passed as slot
 * content.
 */
package com.galvidor.a102.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object HomeScreenComposables {
    /**
     * `with` brings the object into scope, so its member extension can be called on the lambda's
     * RowScope receiver.
     */
    val startTaskLambda: @Composable RowScope.() -> Unit = {
        with<StartTaskTextComposable, Unit>(StartTaskTextComposable) {
            StartTaskText()
        }
    }

    val moreTextLambda: @Composable RowScope.() -> Unit = {
        with<MoreTextComposable, Unit>(MoreTextComposable) {
            MoreText()
        }
    }

    val imageLambda: @Composable LazyItemScope.() -> Unit = {
        with<HomeImageComposable, Unit>(HomeImageComposable) {
            HomeImage()
        }
    }
}
