package com.galvidor.remotemonitoring

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.navigation.RouteNavigatorImpl

/**
 * Content slots are kept as vals in an object, so every caller receives the same lambda instance
 * on each recomposition. The top bar's right icon pops the back stack. Strings and images come
 * from the com.galvidor.base resources.
 */
object RemoteMonitoringComposables {
    /**
     * 顶部栏内容
     */
    val topBarContent: @Composable () -> Unit = {
        ActionTitleBar(
            onClick = {
                // remote monitoring退出
                RouteNavigatorImpl.popBackStack()
            },
            title = stringResource(R.string.remote_monitoring),
        )
    }

    /**
     * 按钮内容
     */
    val localVideoButtonContent: @Composable RowScope.() -> Unit = {
        // 本地录像按钮
        Text(
            text = stringResource(R.string.local_video),
            color = Color.White,
            fontSize = 16.sp,
        )
    }

    /**
     * 全屏icon
     */
    val fullScreenIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_video_full_screen),
            contentDescription = ""
        )
    }

    /**
     * 开始按钮icon
     */
    val startButtonIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.mipmap.ic_video_start_btn),
            contentDescription = ""
        )
    }

}
