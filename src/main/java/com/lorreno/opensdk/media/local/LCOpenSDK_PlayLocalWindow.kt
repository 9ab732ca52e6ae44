/*
 * Wraps a native playback window (PlayWindow) and a PlayLocalProxy into one object for playing
 * local files, with touch zoom and pan support. initPlayWindow builds the window, an
 * LCMediaPlayListener attached to it, and a proxy registered as that listener's observer, so
 * window events reach the proxy. Zoom, pan and render calls go to the window; file playback,
 * recording, audio, snapshot and listener calls go to the proxy. Methods called before
 * initPlayWindow do nothing but log, returning false or a default. uninitPlayWindow queues the
 * window teardown as a background task and detaches the observers.
 */
package com.lorreno.opensdk.media.local

import android.annotation.TargetApi
import android.content.Context
import android.view.ViewGroup
import com.lorreno.common.log.LCLogger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.opensdk.Loader
import com.lorreno.opensdk.api.client.AppContextHolder
import com.lorreno.opensdk.base.LCOpenSDK_TouchListener
import com.lorreno.opensdk.data.DeviceSystemInfo
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.local.listener.IPlayLocalWindow
import com.lorreno.opensdk.media.local.listener.LCOpenSDK_PlayLocalListener
import com.lorreno.opensdk.media.rest.RunnableRest

@TargetApi(8)
class LCOpenSDK_PlayLocalWindow : IPlayLocalWindow {

    /**
     * Created in initPlayWindow; handles every file-level operation and receives window events as
     * an observer of mPlayListener.
     */
    private var playLocalProxy: PlayLocalProxy? = null;

    private var mPlayListener: LCMediaPlayListener? = null;

    /**
     * Null until initPlayWindow runs; every zoom, pan and render method checks it first.
     */
    private var mPlayWin: PlayWindow? = null

    override fun setRenderPrivateData(isAddRenderPrivateData: Boolean) {
        LCLogger.e(TAG, "setRenderPrivateData b:$isAddRenderPrivateData");
        // The return inside let skips the error log, so the log only runs when no window exists.
        mPlayWin?.let {
            it.setRenderPrivateData(isAddRenderPrivateData)
            return
        }
        LCLogger.e(TAG, "PlayWindow 对象为null");
    }

    /**
     * Last touch position in view pixels used by doTranslate, and the time in milliseconds of the
     * last touch event it handled.
     */
    private var preX = 0.0f;
    private var preY = 0.0f;
    private var mCurrentTime: Long = 0;

    fun doTranslate(x: Float, y: Float) {
        mPlayWin?.let {

            val millis = System.currentTimeMillis()
            // a new drag gesture starts when more than 300 ms passed since the last one
            if (millis > mCurrentTime + 300) {
                preX = x;
                preY = y;
                // The timestamp is refreshed on every event, so the 300 ms are counted from the
                // previous event. The event that opens a gesture only records the position and
                // moves nothing.
                mCurrentTime = millis
                return;
            }

            // Pixel deltas become normalized units: doubling over the surface size maps a
            // full-width drag to 2, the span from -1 to 1, and y is negated because screen y grows
            // downward. Example: width 1000, drag 250 px right gives xMove 0.5.
            var xMove: Float = 2 * (x - preX) / it.getSurfaceWidth();
            var yMove: Float = 2 * (-(y - preY)) / it.getSurfaceHeight();

            var xTmp = xMove
            var yTmp = yMove

            val scale = it.getScale();
            val translateX = it.getTranslateX();
            val translateY = it.getTranslateY();
            // keep the translation inside the zoomed picture bounds
            xTmp += translateX;
            // At scale s the translation may lie between -(s-1) and s-1; a move that would pass
            // the edge is cut so it lands exactly on it. Example: scale 2, translateX 0.8, xMove
            // 0.5 gives xTmp 1.3 > 1, so xMove becomes 1 - 0.8 = 0.2.
            if (Math.abs(xTmp) > scale - 1) {
                if (xTmp > 0) {
                    xMove = scale - 1 - translateX
                } else {
                    xMove = -scale + 1 - translateX;
                }
            }
            yTmp += translateY;
            // Same clamp for the vertical axis, using translateY and the same scale bound.
            if (Math.abs(yTmp) > scale - 1) {
                if (yTmp > 0) {
                    yMove = scale - 1 - translateY
                } else {
                    yMove = -scale + 1 - translateY;
                }
            }
            // The clamp treats xMove and yMove as steps added to the current translation, so a
            // delta is passed here, not a position.
            it.onTranslating(xMove, yMove)
            mCurrentTime = millis

            // Later deltas are measured from this event, not from the gesture start.
            preX = x;
            preY = y;
            return
        }
    }

    /**
     * Multiplies against the current zoom; if the result would be 1 or less the view resets to
     * identity instead of shrinking below the original size. Example: current 1.5 and factor 0.6
     * give 0.9, so setIdentity runs.
     */
    fun doScale(scale: Float) {
        mPlayWin?.let {
            val scaleCurrent = it.getScale()

            if (scaleCurrent * scale <= 1) {
                it.setIdentity();
            } else {
                it.onEZooming(scale)
                it.onTranslateEnd()
            }
            return
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }
    /************************************************
     * Overview:是否录像
     */
    fun isRecording(): Boolean {
        // Reports false when no window exists, the same value as a window that is not recording.
        mPlayWin?.let {
            return it.isRecording
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
        return false
    }


    /**
     * Shared by all instances; init runs once when the class loads, before any instance is used.
     */
    companion object {
        private const val TAG: String = "LCOpenSDK_PlayRealWindow"
        private val mPlayManager: PlayManager = PlayManager()

        init {
            Loader.init()

            if (AppContextHolder.getContext() != null) {
                AppContextHolder.getContext().let {
                    // Log file lives under the app's external cache directory; the second argument
                    // is 10 MiB.
                    LCLogger.setLogFile(
                            it.externalCacheDir!!.path + "/Logs/LCOpenSDK.log",
                            10 * 1024 * 1024,
                            1,
                    )
                }
            }
        }

        /**
         * Reads from the private preference file; returns an empty string when no terminal id was
         * stored.
         */
        private fun getTerminalId(context: Context): String? {
            return context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE).run {
                this.getString("terminalId", "")
            }
        }

        private fun saveTerminalId(context: Context, terminalId: String) {
            context.getSharedPreferences("SHARED_InitInfo", Context.MODE_PRIVATE).run {
                // commit writes synchronously and returns a success flag, which is ignored here.
                this.edit().putString("terminalId", terminalId).commit()
            }
        }
    }

    fun releaseSubView() {
        mPlayWin?.let {
            return it.releaseSubView()
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    /**
     * These pinch methods forward straight to the window, without the reset to identity that
     * doScale applies at scale 1 or less.
     */
    fun doEZoomBegin() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomBegin();
            return;
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    fun doEZooming(scale: Float) {
        if (mPlayWin != null) {
            mPlayWin!!.onEZooming(scale);
            return;
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    fun doEZoomEnd() {
        if (mPlayWin != null) {
            mPlayWin!!.onEZoomEnd();
            return;
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    /**
     * 视频拖拽移动，应用于电子放大后，控制实时画面显示部分
     */
    fun doTranslateBegin(): Boolean {
        if (mPlayWin != null) {
            // Returns false both when the window refuses and when no window exists, so callers
            // cannot tell the two apart.
            return mPlayWin!!.onTranslateBegin();
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
        return false;
    }

    fun doTranslating(x: Float, y: Float) {
        if (mPlayWin != null) {
            // Unlike doTranslate, x and y go to the window raw, with no normalization or edge
            // clamp.
            mPlayWin!!.onTranslating(x, y);
            return;
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    fun doTranslateEnd(): Boolean {
        if (mPlayWin != null) {
            return mPlayWin!!.onTranslateEnd();
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
        return false;
    }

    fun getScale(): Float {
        if (mPlayWin != null) {
            return mPlayWin!!.getScale();
        }
        // 0.0 stands for no window here.
        return 0.0f;
    }

    /**
     * 设置清屏颜色值并显示播放窗口
     */
    fun setCleanScreenColor(lRed: Int, lGreen: Int, lBlue: Int, backgroundIndex: Int) {
        mPlayWin?.let {
            // The colour and background index are applied to this window's handle, then the render
            // view is shown so the new clear colour appears.
            it.setCleanScreenColor(lRed, lGreen, lBlue, backgroundIndex, it.handle)
            it.showPlayRander()
            return
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    /**
     * 隐藏播放窗口
     */
    fun hidePlayRander() {
        if (mPlayWin != null) {
            mPlayWin!!.hidePlayRander();
            return;
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    /**
     * 显示播放窗口
     */
    fun showPlayRander() {
        if (mPlayWin != null) {
            mPlayWin!!.showPlayRander();
            return;
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
    }

    /**
     * 设置智能增强模式
     *
     * @param mode 智能增强, -1 到 4
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        if (mPlayWin != null) {
            // Accepts -1 through 4 inclusive; for example 5 returns false without reaching the
            // window. The range is checked only once a window exists.
            if (mode < -1 || mode > 4) {
                LCLogger.e(TAG, "mode Invalid parameter");
                return false;
            }
            return mPlayWin!!.setSEnhanceMode(mode);
        }
        LCLogger.e(TAG, "PlayWindow is not initialization");
        return false;
    }

    /**
     * 启用或禁用播放流回调。
     *
     * @param iStreamType 流类型
     */
    override fun setStreamCallback(iStreamType: Int) {
        if (mPlayWin != null) {
            mPlayWin!!.setStreamCallback(iStreamType);
            return;
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    override fun setTouchListener(touchListener: LCOpenSDK_TouchListener?) {
        // Touch handling belongs to the proxy, not the window, so this needs initPlayWindow first.
        if (playLocalProxy != null) {
            playLocalProxy!!.setOnTouchListener(touchListener);
            return;
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    /**
     * Order matters: the window gets its listener before the proxy is made and registered, so the
     * proxy sees events from the first one. A second call replaces all three fields with new
     * objects.
     */
    override fun initPlayWindow(context: Context, parentLayout: ViewGroup, renderType: Int, allowTouch: Boolean) {
        InterfaceStatisticsData.getInstance().setBeginTime(System.currentTimeMillis().toString());
        mPlayWin = PlayWindow(context, parentLayout, allowTouch);

        mPlayListener = LCMediaPlayListener()

        mPlayWin!!.setListener(mPlayListener);

        playLocalProxy = PlayLocalProxy(mPlayWin!!, renderType);
        mPlayListener!!.addObserver(playLocalProxy);

        LoginManager.getInstance().configCPacket()

        val deviceInfo = DeviceSystemInfo.getInstance();
        // Environment data is queued for reporting only when reporting is enabled.
        if (deviceInfo.isReportEnabled) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance());
        }
    }

    override fun uninitPlayWindow() {
        if (mPlayWin != null) {
            // Copying to a local pins the lambda to the current window, and the tag built from its
            // handle plus "PlayWindow" identifies the task; teardown runs later, not inside this
            // call.
            val playWin = mPlayWin!!
            val runnable = Runnable { playWin.uninitPlayWindow() }
            val tag = playWin.handle.toString() + "PlayWindow"
            com.lorreno.opensdk.media.RunnableRest.addTask(runnable, tag, 0, 0);
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method");
        }
        // Observers are detached even when no window exists, so the proxy stops receiving listener
        // events.
        mPlayListener?.deleteObservers();

        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString());
        // Interface statistics are queued only if at least one entry was recorded.
        if (!InterfaceStatisticsData.getInstance().getMap().isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance());
        }
    }

    override fun addToPlayGroup(groupId: Long, isGroupBase: Boolean) {
        // The handle is read only for the log line and stays 0 without a window; the group is
        // added on the shared manager either way.
        var handle = 0L;
        if (mPlayWin != null) {
            handle = mPlayWin!!.handle;
        }
        mPlayManager.addPlayerGroup(groupId, isGroupBase);
        LCLogger.e(TAG, "addToPlayGroup groupId: $groupId  isGroupBase:$isGroupBase  handle:$handle");
    }

    //  播放文件
    override fun playFile(model: String) {
        if (playLocalProxy != null) {
            playLocalProxy!!.playFile(model);
            return;
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    override fun stopFilePlay(isAsyn: Boolean) {
        if (playLocalProxy != null) {
            playLocalProxy!!.stopFilePlay(isAsyn);
            return;
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    override fun snapShot(filePath: String): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.snapShot(filePath);
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
        return false;
    }

    override fun startRecord(filePath: String, iFormat: Int, duration: Long): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.startRecord(filePath, iFormat, duration);
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
        return false;
    }

    override fun stopRecord(): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.stopRecord();
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
        return false;
    }

    override fun playAudio(): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.playAudio();
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
        return false;
    }

    override fun stopAudio(): Boolean {
        if (playLocalProxy != null) {
            return playLocalProxy!!.stopAudio();
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
        return false;
    }

    override fun stopAudioEx() {
        if (playLocalProxy != null) {
            playLocalProxy!!.stopAudioEx();
            return;
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    override fun resumeAsync() {
        if (playLocalProxy != null) {
            // resume, pause and seek pass true for asynchronous handling and, unlike the other
            // methods, do nothing and log nothing without a proxy.
            playLocalProxy!!.resume(true);
        }
    }

    override fun pauseAsync() {
        if (playLocalProxy != null) {
            playLocalProxy!!.pause(true);
        }
    }

    override fun seek(time: Long) {
        if (playLocalProxy != null) {
            playLocalProxy!!.seek(time, true);
        }
    }

    override fun setPlayLocalListener(l: LCOpenSDK_PlayLocalListener) {
        if (playLocalProxy != null) {
            playLocalProxy!!.setPlayListener(l);
            return;
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
    }

    override fun getPlayState(): String {
        if (playLocalProxy != null) {
            val state = playLocalProxy!!.playState
            // "STOPPED" is returned both when no proxy exists and when the proxy reports a null
            // state, and the error is logged in both cases.
            if (state != null) {
                return state;
            }
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method");
        return "STOPPED";
    }
}
