package com.galvidor.s6.remotemonitoring.fullscreen

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.TitleBar
import com.galvidor.utils.LogUtils
import kotlinx.coroutines.flow.update

/**
 * 全屏播放
 */
@Composable
fun EnlargeScreen(
    modifier: Modifier = Modifier,
    getInitWindow: (FrameLayout) -> Unit
) {
    // Height follows width at 16:9, so a 1080 px wide screen gives a box about 607 px tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        contentAlignment = Alignment.Center
    ) {
        // The update callback can run again on recomposition; startRealPlay only sets up playback
        // while isFirstIn is true, so later calls are ignored.
        AndroidView(
            modifier = Modifier
                .fillMaxSize()
                //设置背景色
                .background(Color.Black),
            factory = { FrameLayout(it) },
            update = { getInitWindow(it) }
        )
    }
}

/**
 * 实际全屏播放内容
 */
@Composable
fun EnlargeScreen(
    enlargeViewModel: EnlargeUiStateViewModel = hiltViewModel()
) {
    val uiState by enlargeViewModel.getUiState().collectAsStateWithLifecycle()

    //进行界面的资源释放
    DisposableEffect(Unit) {
        // uiState is read here, at dispose time, so the latest playWindow is released. The stream
        // is stopped before the window is uninitialised, and isFirstIn is set again so a screen
        // made anew (a rotation keeps the view model) starts playing again. Failures are only
        // logged so leaving the screen does not crash.
        onDispose {
            try {
                uiState.playWindow.stopRtspReal(true)
                uiState.playWindow.uninitPlayWindow()
                enlargeViewModel.getUiState().update { it.copy(isFirstIn = true) }
            } catch (e: Exception) {
                LogUtils.e("mira", "Error releasing video stream: ${e.message}")
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        TitleBar(
            title = stringResource(R.string.remote_monitoring)
        )
        EnlargeScreen(
            modifier = Modifier.align(Alignment.Center)
        ) { enlargeViewModel.startRealPlay(it) }
        if (uiState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.FFFF8730)
            )
        }
    }
}
