// Stand-in for what the Lorreno open SDK's live and playback windows share (vendor camera SDK and the
// camera device): no real stream; a started play checks the token and shows one frame drawn from a
// picture (-Dcamera.picture=<png>, else a plain frame with the given lines) in the window's view.
package com.lorreno.opensdk.media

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
import com.lorreno.opensdk.base.BasePlayCallback

abstract class LCOpenSDK_FrameWindow {
    private var views: ViewGroup? = null
    private var frame: ImageView? = null
    private var index = 0
    private val main = Handler(Looper.getMainLooper())

    /** What the window plays, while it plays. */
    protected var playing: Any? = null
        private set

    open fun initPlayWindow(context: Context, views: ViewGroup, openGLes: Int, initPtz: Boolean) {
        this.views = views
        index = openGLes
    }

    /** Plays [param] of [deviceID]: its frame reads "deviceID / [id]" and [lines]; [begun] runs as it starts. */
    protected fun play(
        listener: BasePlayCallback?, param: Any, accessToken: String, deviceID: String, id: String,
        lines: List<String> = emptyList(), begun: () -> Unit = {},
    ) {
        val views = views ?: return
        main.post {
            listener?.onPlayLoading(index)
            // The cloud accepts only the token the SDK was initialised with.
            if (accessToken.isEmpty() || accessToken != LCOpenSDK_Api.params?.token) {
                listener?.onPlayFail(index, "0", "TK1002", -1)
                return@post
            }
            val view = frame ?: ImageView(views.context).also {
                frame = it
                views.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            view.setImageBitmap(picture(listOf("$deviceID / $id") + lines))
            view.contentDescription = "$deviceID/$id"
            playing = param
            begun()
            listener?.onResolutionChanged(index, 640, 360)
            listener?.onPlayBegin(index, deviceID)
        }
    }

    protected fun stop() {
        playing = null
        frame?.setImageBitmap(null)
    }

    fun uninitPlayWindow() {
        playing = null
        frame?.let { views?.removeView(it) }
        frame = null
        views = null
    }

    private fun picture(lines: List<String>): Bitmap {
        System.getProperty("camera.picture")?.let { path ->
            BitmapFactory.decodeFile(path)?.let { return it }
        }
        val bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.DKGRAY)
        val paint = Paint().apply { color = Color.WHITE; textSize = 32f }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 24f, 60f + 50f * i, paint) }
        return bitmap
    }
}
