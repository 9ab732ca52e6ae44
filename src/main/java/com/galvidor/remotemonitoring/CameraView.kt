package com.galvidor.remotemonitoring

import android.widget.FrameLayout
import com.lorreno.opensdk.media.realtime.LCOpenSDK_PlayRealWindow
import com.galvidor.bean.CameraPlace

/**
 * 实时视频播放窗口信息
 * frameLayout：视频播放窗口
 * cameraPlace：视频播放窗口对应摄像头位置
 * playWindow：乐橙sdk中的视频播放窗口对象
 * playWindowStatus：播放状态
 */
data class CameraView(
    var frameLayout: FrameLayout?,
    val cameraPlace: CameraPlace,
    var playWindow: LCOpenSDK_PlayRealWindow?,
    var playWindowStatus: PlayState = PlayState.prepare,
)
