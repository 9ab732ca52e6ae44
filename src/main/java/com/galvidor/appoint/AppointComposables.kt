/*
 * Holds reusable composable lambdas for the appointment screens: a plus icon typed as RowScope
 * content and an empty-state placeholder.
 */
package com.galvidor.appoint

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.galvidor.base.R
import com.galvidor.refresh.EmptyScreen

object AppointComposables {
    val addIcon: @Composable() (RowScope.() -> Unit)
            = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = ""
        )
    }

    /**
     * Renders EmptyScreen with a fixed message, for use where there is nothing to list.
     */
    val emptyTip: @Composable() (() -> Unit) = @Composable {
        EmptyScreen(text = "暂无预约消毒任务")
    }
}
