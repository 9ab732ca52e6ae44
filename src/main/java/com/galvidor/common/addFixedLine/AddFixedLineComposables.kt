/*
 * Supplies ready-made composable lambdas for the add-fixed-line screen, which callers pass into
 * layouts or content slots; the two button texts are typed as RowScope extensions so they fit
 * Row-based button slots.
 */
package com.galvidor.common.addFixedLine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl

/**
 * A singleton, so each lambda is created once and shared, while its strings and colours are still
 * read from resources on every composition.
 */
object AddFixedLineComposables {
    /**
     * 添加新的固定线路标题栏，点击返回上一页
     */
    val titleBar = @Composable {
        // The back click calls RouteNavigatorImpl itself, so callers need not supply a navigation
        // callback.
        ActionTitleBar(
            onClick = {
                RouteNavigatorImpl.navigateBack()
            },
            title = stringResource(R.string.add_new_fixed_line),
        )
    }

    /**
     * 固定线路名称文本
     */
    val fixedLineName = @Composable {
        // Label text and colour both come from resources, so they follow the active locale and
        // resource configuration.
        Text(
            text = stringResource(R.string.fixed_line_name),
            color = colorResource(R.color.FFCCCCCC),
        )
    }

    /**
     * 取消按钮文本
     */
    val cancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel),
            fontSize = 16.sp,
            color = colorResource(R.color.FF333333),
        )
    }

    /**
     * 确定按钮文本
     */
    val sureText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.sure),
            fontSize = 16.sp,
            color = colorResource(R.color.FFFF8730),
        )
    }
}
