/*
 * Holds shared composable lambdas for the device-selection screen: a divider for lazy list items
 * and a title bar whose click goes back through the app navigator.
 */
package com.galvidor.common.map.buildmap.selectMerchant

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl

/**
 * The divider lambda declares a LazyItemScope receiver that it never uses, so this warning is
 * silenced.
 */
@Suppress("UnusedReceiverParameter")
object SelectMerchantComposables {
    /**
     * Kept as a val on an object, so every caller reuses this one lambda instance.
     */
    val dividerLambda: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            color = colorResource(id = R.color.FFF2F2F2)
        )
    }
    val topBarLambda: @Composable () -> Unit = {
        ActionTitleBar(
            title = stringResource(id = R.string.select_mappingDevice),
            // Back action uses the navigator's default arguments
            onClick = { RouteNavigatorImpl.navigateBack() },
        )
    }
}
