// Stand-in for the Lorreno open SDK's playback window (vendor camera SDK and the camera's card): no
// real stream; a started playback shows one frame drawn for the recording (-Dcamera.picture=<png>,
// else a plain frame naming the device, the recording and its start) and keeps its speed and sound.
package com.lorreno.opensdk.media.playback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.lorreno.opensdk.api.LCOpenSDK_Api
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener

class LCOpenSDK_PlayBackWindow {
    private var views: ViewGroup? = null
    private var frame: ImageView? = null
    private var listener: LCOpenSDK_PlayBackListener? = null
    private var index = 0
    private val main = Handler(Looper.getMainLooper())

    /** The recording the window plays, while it plays. */
    var playing: LCOpenSDK_ParamDeviceRecord? = null
        private set

    /** The play speed last set (1 at the start). */
    var speed = 1
        private set

    /** Whether the sound is on. */
    var audio = false
        private set

    fun initPlayWindow(context: Context, views: ViewGroup, openGLes: Int, initPtz: Boolean) {
        this.views = views
        index = openGLes
        last = this
    }

    fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener) {
        this.listener = listener
    }

    fun playRecordStream(param: LCOpenSDK_ParamDeviceRecord) {
        val views = views ?: return
        main.post {
            listener?.onPlayLoading(index)
            // The cloud accepts only the token the SDK was initialised with.
            if (param.accessToken.isEmpty() || param.accessToken != LCOpenSDK_Api.params?.token) {
                listener?.onPlayFail(index, "0", "TK1002", -1)
                return@post
            }
            val view = frame ?: ImageView(views.context).also {
                frame = it
                views.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            view.setImageBitmap(picture(param))
            view.contentDescription = "${param.deviceID}/${param.fileId}"
            playing = param
            // The "mute" flag of the parameters starts the sound off.
            audio = !param.isOpt
            listener?.onResolutionChanged(index, 640, 360)
            listener?.onPlayBegin(index, param.deviceID)
        }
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

    fun stopRecordStream(isPassive: Boolean) {
        playing = null
        frame?.setImageBitmap(null)
    }

    fun uninitPlayWindow() {
        playing = null
        frame?.let { views?.removeView(it) }
        frame = null
        views = null
    }

    private fun picture(param: LCOpenSDK_ParamDeviceRecord): Bitmap {
        System.getProperty("camera.picture")?.let { path ->
            BitmapFactory.decodeFile(path)?.let { return it }
        }
        val bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        val paint = Paint().apply { color = Color.WHITE; textSize = 32f }
        canvas.drawText("${param.deviceID} / ${param.fileId}", 24f, 60f, paint)
        canvas.drawText(java.util.Date(param.startTime).toString(), 24f, 110f, paint)
        return bitmap
    }

    companion object {
        /** The window last set up (for tests). */
        @Volatile
        @JvmStatic
        var last: LCOpenSDK_PlayBackWindow? = null
            private set
    }
}
