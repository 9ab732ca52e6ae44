// Stand-in for the Lorreno open SDK's playback window (vendor camera SDK and the camera's card): a
// started playback shows the window's one frame (LCOpenSDK_FrameWindow) naming the device, the
// recording and its start, and keeps its speed and sound.
package com.lorreno.opensdk.media.playback

import android.content.Context
import android.view.ViewGroup
import com.lorreno.opensdk.media.LCOpenSDK_FrameWindow
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener

class LCOpenSDK_PlayBackWindow : LCOpenSDK_FrameWindow() {
    private var listener: LCOpenSDK_PlayBackListener? = null

    /** The play speed last set (1 at the start). */
    var speed = 1
        private set

    /** Whether the sound is on. */
    var audio = false
        private set

    override fun initPlayWindow(context: Context, views: ViewGroup, openGLes: Int, initPtz: Boolean) {
        super.initPlayWindow(context, views, openGLes, initPtz)
        last = this
    }

    fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener) {
        this.listener = listener
    }

    fun playRecordStream(param: LCOpenSDK_ParamDeviceRecord) =
        play(listener, param, param.accessToken, param.deviceID, param.fileId,
            listOf(java.util.Date(param.startTime).toString())) {
            // The "mute" flag of the parameters starts the sound off.
            audio = !param.isOpt
        }

    fun setPlaySpeed(speed: Int) {
        this.speed = speed
    }

    /** Turns the sound on; false while nothing plays. */
    fun playAudio(): Boolean {
        if (playing == null) return false
        audio = true
        return true
    }

    /** Turns the sound off; false while nothing plays. */
    fun stopAudio(): Boolean {
        if (playing == null) return false
        audio = false
        return true
    }

    fun stopRecordStream(isPassive: Boolean) = stop()

    companion object {
        /** The window last set up (for tests). */
        @Volatile
        @JvmStatic
        var last: LCOpenSDK_PlayBackWindow? = null
            private set
    }
}
