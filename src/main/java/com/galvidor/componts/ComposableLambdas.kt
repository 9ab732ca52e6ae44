/*
 * Reusable composable lambdas are held as object properties, so every caller passes the same
 * instance as slot content. They are no-op placeholders for plain, Modifier-taking and BoxScope
 * slots, plus RowScope back-arrow icons.
 */
package com.galvidor.componts

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

object ComposableLambdas {

    val emptyContent: @Composable () -> Unit = {}

    val emptyModifierContent: @Composable (Modifier) -> Unit = {}

    /**
     * Without an explicit tint, Icon tints the arrow with LocalContentColor, so it follows the
     * surrounding content color.
     */
    val iconBackLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.galvidor.base.R.mipmap.icon_back),
            contentDescription = null
        )
    }

    val emptyBoxContent: @Composable BoxScope.() -> Unit = {}

    val whiteBackTextButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.galvidor.base.R.drawable.ic_back_white),
            contentDescription = null
        )
    }

    val blankModifierContent: @Composable (Modifier) -> Unit = {}

    val whiteBackButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(com.galvidor.base.R.drawable.ic_back_white),
            contentDescription = null
        )
    }
}
