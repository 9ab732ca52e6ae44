/*
 * Builds the manual-control title bar from a localized string and sends each click on it to
 * Navigator.
 */
package com.galvidor.q120.manualcontrol

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.Navigator

object ManualControlTitleContent {

    /**
     * Runs on every click of the title bar.
     */
    private fun navigateToRoute() {
        // Both parameters keep their default values
        Navigator.navigateTo()
    }

    @Composable
    fun Title() {
        // stringResource only works inside composition, so the title is resolved here rather than
        // in the click handler.
        val title = stringResource(R.string.manual_control)
        ActionTitleBar(
            onClick = { navigateToRoute() },
            title = title
        )
    }
}
