/*
 * Groups reusable Compose pieces for timed recharge screens, exposed as lambdas that callers pass
 * into other composables rather than call directly.
 */
package com.galvidor.common.timedrecharge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galvidor.base.R
import com.galvidor.refresh.EmptyScreen

object TimedRechargeComposables {
    /**
     * 按钮图标
     */
    val rowIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = ""
        )
    }

    /**
     * 空状态
     */
    val emptyState = @Composable{
        // The text is looked up inside the lambda, so it is read when the lambda is composed and
        // follows the current locale.
        EmptyScreen(
            imageRes = R.mipmap.ic_empty_timed_recharge,
            text = stringResource(R.string.no_timed_recharge_task)
        )
    }
}
