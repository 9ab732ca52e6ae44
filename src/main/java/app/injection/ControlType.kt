package app.injection

import com.galvidor.base.vm.UiState
import com.galvidor.bean.LocalRecordBean
import com.lorreno.opensdk.media.playback.LCOpenSDK_PlayBackWindow

/**
 * 本地录像回放页面状态
 * player：乐橙sdk中的回放窗口，isIdle：尚未开始回放，playSpeed：播放倍速，audioOn：声音是否打开
 */
data class ControlType(
    val isLoading: Boolean = false,
    val localRecord: LocalRecordBean = LocalRecordBean(),
    val player: LCOpenSDK_PlayBackWindow = LCOpenSDK_PlayBackWindow(),
    val isIdle: Boolean = true,
    val playSpeed: Int = 1,
    val audioOn: Boolean = false,
) : UiState()
