/*
 * Composes TaskRunScreen whenever the object is invoked, passing it no arguments and leaving the
 * scope and back-stack entry unread.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.common.task.run2.TaskRunScreen

object TaskRunRoute {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        TaskRunScreen()
    }
}
