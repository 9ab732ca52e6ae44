/*
 * Forwards snapshot, audio, recording and pan/zoom requests from a playback proxy to a PlayWindow
 * that it reaches only through a weak reference. Each forwarding method first resolves the window.
 * When the window has been collected, methods that return a result give false or 0, often after
 * logging an error. Construction installs a CustomGestureDetector, built with this proxy, as the
 * window's touch listener. doTranslate keeps the last point and time between calls, so each drag
 * step moves the view by an increment. Subclasses choose the callback type T and supply
 * setPlayListener.
 */
package com.lorreno.opensdk.base

import android.os.Handler
import android.os.Looper
import android.view.View
import com.lorreno.common.log.LCLogger
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.base.gesture.CustomGestureDetector
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.RunnableRest
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 播放接口，不同的媒体类型有不同的逻辑
 */
abstract class BasePlayProxy<T>(playWindow: PlayWindow, winID: Int) : IBasePlayProxy where T : BasePlayCallback {
    @JvmField
    protected var handler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    protected var mContext: String? = null
    @JvmField
    protected var winID: Int = 0

    internal // 播放回调
            var playListener: T? = null
    /**
     * 播放状态
     */
    @JvmField
    internal var playState: String = "STOPPED"

    /**
     * PlayWindow的弱引用，在需要的时候进行获取，防止内存泄漏
     */
    @JvmField
    protected var weakPlayWindow: WeakReference<PlayWindow>

    private val customGestureDetector: CustomGestureDetector

    init {
        this.weakPlayWindow = WeakReference(playWindow)
        this.winID = winID
        customGestureDetector = CustomGestureDetector(winID, this)
        // Any later setOnCustomTouchListener call replaces this detector on the window, while
        // setOnTouchListener only changes the listener inside the detector.
        playWindow.setOnTouchListener(customGestureDetector)
    }

    companion object {
        private const val TAG = "BasePlayProxy"
    }

    /**
     * 生成播放唯一标识
     */
    fun generateContext(): String {
        // The context is the current time in milliseconds as a decimal string, so two calls in the
        // same millisecond give the same value.
        val strDate = System.currentTimeMillis().toString()
        return strDate
    }

    override fun snapShot(filePath: String): Boolean {
        // 统计信息
        InterfaceStatisticsData.getInstance().setCalls(Call("snapShot"))
        val playWindow = weakPlayWindow.get()
        // With no window, the left side is null, which is never equal to 0, so the result is
        // false.
        return playWindow?.snapPic(filePath) == 0
    }

    override fun stopAudio(): Boolean {
        val playWindow = weakPlayWindow.get()
        if (playWindow != null) {
            return playWindow.stopAudio() == 0
        } else {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        }
        return false
    }

    override fun stopAudioEx() {
        val playWindow = weakPlayWindow.get()
        playWindow?.run {
            // Inside this anonymous Runnable, stopAudio() resolves to the captured PlayWindow, the
            // closest receiver that has it, so the queued task keeps that window strongly
            // referenced until it runs.
            RunnableRest.addTask(object : Runnable {
                override fun run() {
                    stopAudio()
                }
            }, "PlayWindow", 1, 0)
        } ?: LCLogger.e(TAG, "PlayWindow is Recycled----------------")
    }

    override fun playAudio(): Boolean {
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.playAudio() == 0
        } else {
            LCLogger.e(TAG, "PlayWindow is Recycled-----------------")
            false
        }
    }

    override fun startRecord(filePath: String, fileFormat: Int, duration: Long): Boolean {
        // 统计信息
        InterfaceStatisticsData.getInstance().setCalls(Call("startRecord"))
        val playWindow = weakPlayWindow.get()
        return if (playWindow != null) {
            playWindow.startRecord(filePath, fileFormat, duration) == 0
        } else {
            LCLogger.e(TAG, "wrong playState-----------------")
            false
        }
    }

    override fun stopRecord(): Boolean {
        val playWindow = weakPlayWindow.get()
        if (playWindow != null) {
            return playWindow.stopRecord() == 0
        } else {
            LCLogger.e(TAG, "PlayWindow is Recycled--------------")
        }
        return false
    }

    override fun getScale(): Float {
        val playWindow = weakPlayWindow.get()
        if (playWindow != null) {
            return playWindow.scale
        }
        return 0f
    }

    override fun setOnCustomTouchListener(myListener: View.OnTouchListener?) {
        val playWindow = weakPlayWindow.get()
        playWindow?.setOnTouchListener(myListener)
    }

    override fun setOnTouchListener(listener: LCOpenSDK_TouchListener?) {
        customGestureDetector.setTouchListener(listener)
    }

    /**
     * State shared across doTranslate calls, holding the last touch point and the time it was
     * seen.
     */
    private var preX = 0f
    private var preY = 0f
    private var mCurrentTime : Long = 0

    override fun doTranslate(x: Float, y: Float) {
        weakPlayWindow.get()?.apply {
            //做时间的处理,
            val mTime = System.currentTimeMillis()
            // A gap of more than 300 ms starts a new drag: only the point is recorded and nothing
            // moves. The first call always lands here, because mCurrentTime starts at 0.
            if (mTime  > mCurrentTime + 300) {
                preX = x
                preY = y
                mCurrentTime = mTime
                return
            }
            val translateTime = 2
            // The pixel delta becomes normalized units, so a move across the full surface width
            // equals 2. For example, 250 px on a 1000 px surface gives 0.5. The y delta is negated
            // because view y grows downward.
            var xTranslate = translateTime * (x - preX) / surfaceWidth
            var yTranslate = -translateTime * (y - preY) / surfaceHeight
            val scale = scale
            // translateX和translateY的取值范围(1-scale, scale-1)
            val translateX = translateX
            val translateY = translateY
            // 进行边界判断，不能拖出屏幕
            val xx = translateX + xTranslate
            // Clamps so that translateX + xTranslate stays within ±(scale−1). With scale 2,
            // translateX 0.8 and xTranslate 0.5, xx is 1.3, so xTranslate becomes 0.2 and the view
            // stops at the edge.
            if (abs(xx) > scale - 1) {
                xTranslate = if (xx > 0) {
                    scale - 1 - translateX
                } else {
                    1 - scale - translateX
                }
            }
            val yy = translateY + yTranslate
            if (abs(yy) > scale - 1) {
                yTranslate = if (yy > 0) {
                    scale - 1 - translateY
                } else {
                    1 - scale - translateY
                }
            }
            onTranslating(xTranslate, yTranslate)
            // The previous point and time are updated after each move so the next delta is incremental.
            preX = x
            preY = y
            mCurrentTime = mTime
        } ?: kotlin.run {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        }
    }

    override fun doTranslateBegin(): Boolean {
        weakPlayWindow.get()?.apply {
            return onTranslateBegin()
        } ?: kotlin.run {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        }
        return false
    }

    override fun doTranslateEnd(): Boolean {
        weakPlayWindow.get()?.apply {
            return onTranslateEnd()
        } ?: kotlin.run {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        }
        return false
    }

    override fun doScale(scale: Float) {
        weakPlayWindow.get()?.run {
            // If the zoom would bring the total scale to 1 or below, the view is reset instead.
            // For example, scale 1.2 times 0.8 gives 0.96.
            if (this.scale * scale  <= 1.0f) {
                setIdentity()
            } else {
                onEZooming(scale)
                onTranslateEnd()
            }
        } ?: kotlin.run {
            LCLogger.e(TAG, "PlayWindow is Recycled----------------")
        }
    }

    abstract fun setPlayListener(listener: T)
}
