// Stand-in for the Lorreno open SDK's live window (vendor camera SDK and the camera device): no real
// stream; a started play shows one frame drawn from a picture (-Dcamera.picture=<png>, else a plain
// frame naming the device and channel) in the window's view.
package com.lorreno.opensdk.media.realtime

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
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener

class LCOpenSDK_PlayRealWindow {
    private var views: ViewGroup? = null
    private var frame: ImageView? = null
    private var listener: LCOpenSDK_PlayRealListener? = null
    private var index = 0
    private val main = Handler(Looper.getMainLooper())

    /** The device the window plays, while it plays. */
    var playing: LCOpenSDK_ParamReal? = null
        private set

    fun initPlayWindow(context: Context, views: ViewGroup, openGLes: Int, initPtz: Boolean) {
        this.views = views
        index = openGLes
    }

    fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener) {
        this.listener = listener
    }

    fun playRtspReal(param: LCOpenSDK_ParamReal) {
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
            view.contentDescription = "${param.deviceID}/${param.channelId}"
            playing = param
            listener?.onResolutionChanged(index, 640, 360)
            listener?.onPlayBegin(index, param.deviceID)
        }
    }

    fun stopRtspReal(isPassive: Boolean) {
        playing = null
        frame?.setImageBitmap(null)
    }

    fun uninitPlayWindow() {
        playing = null
        frame?.let { views?.removeView(it) }
        frame = null
        views = null
    }

    private fun picture(param: LCOpenSDK_ParamReal): Bitmap {
        System.getProperty("camera.picture")?.let { path ->
            BitmapFactory.decodeFile(path)?.let { return it }
        }
        val bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        val paint = Paint().apply { color = Color.WHITE; textSize = 32f }
        canvas.drawText("${param.deviceID} / ${param.channelId}", 24f, 60f, paint)
        return bitmap
    }
}
