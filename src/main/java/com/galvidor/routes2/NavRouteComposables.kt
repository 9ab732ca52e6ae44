package com.galvidor.routes2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.s6.remotemonitoring.fullscreen.EnlargeScreen
import com.galvidor.remotemonitoring.localrecording.LocalVideoScreen
import com.galvidor.s6.remotemonitoring.localrecording.playing.LocalRecordPlayingScreen

/**
 * 各路由的全屏 Composable 内容
 *
 * - EnlargeScreen  → AnimatedContentScope 扩展 + NavBackStackEntry 参数
 * - RecordRoute    → AnimatedContentScope 扩展 + NavBackStackEntry 参数
 * - LocalRecordPlaying → AnimatedContentScope 扩展 + NavBackStackEntry 参数
 */
object NavRouteComposables {
    /**
     * 摄像头全屏播放
     */
    val enlargeScreenContent:@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { EnlargeScreen() }

    /**
     * 录屏
     */
    val recordRouteContent:@Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { LocalVideoScreen() }

    /**
     * 录屏播放页面
     */
    val localRecordPlayingContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { LocalRecordPlayingScreen() }
}
