// Stand-in for the Lorreno open SDK's live window (vendor camera SDK and the camera device): a started
// play shows the window's one frame (LCOpenSDK_FrameWindow) naming the device and channel.
package com.lorreno.opensdk.media.realtime

import com.lorreno.opensdk.media.LCOpenSDK_FrameWindow
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener

class LCOpenSDK_PlayRealWindow : LCOpenSDK_FrameWindow() {
    private var listener: LCOpenSDK_PlayRealListener? = null

    fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener) {
        this.listener = listener
    }

    fun playRtspReal(param: LCOpenSDK_ParamReal) =
        play(listener, param, param.accessToken, param.deviceID, "${param.channelId}")

    fun stopRtspReal(isPassive: Boolean) = stop()
}
