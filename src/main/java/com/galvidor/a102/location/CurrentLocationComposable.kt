/*
 * Draws a title bar headed by the shared current-location string. It hands the bar a click
 * callback that calls RouteNavigatorImpl.popBackStack() through the private helper.
 */
package com.galvidor.a102.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl

object CurrentLocationComposable {
    private fun navigateBack() {
        RouteNavigatorImpl.popBackStack()
    }

    @Composable
    fun CurrentLocation() {
        ActionTitleBar(
            onClick = { navigateBack() },
            title = stringResource(R.string.current_location)
        )
    }
}
