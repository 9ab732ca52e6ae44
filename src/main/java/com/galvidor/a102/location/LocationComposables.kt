/*
 * Exposes composable lambdas for the location screen. One has no receiver and shows the title bar.
 * The other takes a RowScope receiver and uses `with` to call the standby text's row extension.
 */
package com.galvidor.a102.location

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object LocationComposables {
    val currentLocationLambda: @Composable () -> Unit = {
        CurrentLocationComposable.CurrentLocation()
    }

    val statusStandbyLambda: @Composable RowScope.() -> Unit = {
        with<StatusStandbyTextComposable, Unit>(StatusStandbyTextComposable) {
            StatusStandbyText()
        }
    }
}
