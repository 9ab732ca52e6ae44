/*
 * Holds reusable composable lambdas for button content: an empty one, and a back icon for
 * row-scoped button slots.
 */
package com.galvidor.routes2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galvidor.base.R

/**
 * Shared button content lambdas
 */
object ButtonContentLambdas {

    val emptyContent: @Composable (() -> Unit) = {}

    /**
     * RowScope receiver matches the content slot of Material3 buttons.
     */
    val backIconContent: @Composable RowScope.() -> Unit = {
        Icon(painter = painterResource(id = R.mipmap.icon_back), contentDescription = null)
    }
}
