/*
 * Drives playback of recorded video, from cloud storage or from the device, inside a view group
 * supplied by the caller. initPlayWindow must run first: it builds one PlayWindow and wraps that
 * same window in a PlayCloudProxy and a PlayDevProxy. Before then, most methods only log an error
 * and return false, null or a default. playRecordStream picks the active source by parameter type,
 * records it in type, and routes listener events to that proxy. Pause, resume, seek, stop, touch
 * and playback listeners go to both proxies; audio, snapshot, recording and speed go to the cloud
 * proxy only. Zoom, pan and render calls go straight to the window.
 */
package com.lorreno.opensdk.media.playback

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
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord
import com.lorreno.opensdk.media.cloud.PlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.PlayDevProxy
import com.lorreno.opensdk.media.playback.listener.IPlayBackWindow
import com.lorreno.opensdk.media.rest.RunnableRest

@TargetApi(8)
class LCOpenSDK_PlayBackWindow : IPlayBackWindow {

    companion object {
        /**
         * log tag
         */
        private const val TAG = "LCOpenSDK_PlayBackWindow"
        /**
         * Held in the companion object, so every instance of this class shares this one
         * PlayManager.
         */
        private val mPlayManager: PlayManager = PlayManager()

        /**
         * 获取终端id
         */
        private fun getTerminalId(context: Context): String? {
            // Reads the "terminalId" entry from private preferences named "SHARED_InitInfo",
            // returning an empty string when nothing was stored yet.
            return context.getSharedPreferences("SHARED_InitInfo", 0).getString("terminalId", "")
        }

        /**
         * 存储终端id到本地
         */
        private fun saveTerminalId(context: Context, terminalId: String?) {
            // commit() writes to disk synchronously before returning, unlike apply().
            context.getSharedPreferences("SHARED_InitInfo", 0).edit().putString("terminalId", terminalId).commit()
        }

        /**
         * Runs once, when the class is first used and before any instance exists. Loader.init()
         * comes first, then logging is sent to Logs/LCOpenSDK.log under the external cache
         * directory, but only when an application context has already been registered.
         */
        init {
            //手动加载
            Loader.init()
            if (AppContextHolder.getContext() != null) {
                val externalCacheDir = AppContextHolder.getContext().externalCacheDir
                LCLogger.setLogFile(
                    externalCacheDir!!.path + "/Logs/LCOpenSDK.log", 10485760, 1
                )
            }
        }
    }


    /**
     * 播放窗口
     */
    private var mPlayWin: PlayWindow? = null
    /**
     * Cloud and device proxies both wrap the same mPlayWin and are created together in
     * initPlayWindow, so either both are null or both are set.
     */
    private var playCloudProxy: PlayCloudProxy? = null
    private var playDevProxy: PlayDevProxy? = null

    /**
     * Event source created in initPlayWindow; playRecordStream subscribes exactly one proxy to it
     * at a time.
     */
    private var mPlayListener: LCMediaPlayListener? = null

    /**
     * Last touch point seen by doTranslate, used to turn absolute touch coordinates into per-move
     * deltas.
     */
    private var preX = 0f
    private var preY = 0f

    /**
     * Time of the last doTranslate call in milliseconds; a gap of more than 300 ms starts a new
     * drag.
     */
    private var mCurrentTime: Long = 0
    /**
     * Active source: 0 means cloud, anything else means device. It starts at 0 and is changed only
     * by playRecordStream; getChannelId and getDeviceId pick a proxy by this value.
     */
    private var type = 0

    override fun addToPlayGroup(groupId: Long, isGroupBase: Boolean) {
        // The handle is read only for the log line; 0 stands for a window not yet created.
        val handle = if(mPlayWin != null) {
            mPlayWin!!.getHandle()
        } else {
            0L
        }
        mPlayManager.addPlayerGroup(groupId, isGroupBase)
        LCLogger.e(TAG, "addToPlayGroup groupId: $groupId  isGroupBase:$isGroupBase  handle:$handle")
    }

    fun doEZoomBegin() {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.onEZoomBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZoomEnd() {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.onEZoomEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doEZooming(scale: Float) {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.onEZooming(scale)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    fun doScale(scale: Float) {
        val playWindow = mPlayWin
        if (playWindow != null) {
            // Resets to the unzoomed view when the zoom would end at or below 1x instead of
            // passing the factor on. Example: current scale 1.2 times factor 0.8 gives 0.96, so
            // setIdentity is called; 1.2 times 1.5 gives 1.8, so it zooms and then ends any
            // translation.
            if (playWindow.getScale() * scale <= 1.0f) {
                playWindow.setIdentity()
            } else {
                playWindow.onEZooming(scale)
                playWindow.onTranslateEnd()
            }
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    fun doTranslate(x: Float, y: Float) {
        val playWindow = mPlayWin
        if (playWindow != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // a touch more than 300 ms after the last one starts a new drag
            if (currentTimeMillis > mCurrentTime +  300) {
                preX = x
                preY = y
                mCurrentTime = currentTimeMillis
                // The first point of a drag only seeds preX, preY and the time, so no jump is
                // applied from a stale earlier touch.
                return
            }
            // Converts the pixel delta to a surface span of 2 units across its full width. The y
            // delta is negated, so a downward finger move gives a negative value. Example: moving
            // 100 px on a 1000 px wide surface gives deltaX 0.2.
            var deltaX = (x - preX) * 2.0f / playWindow.getSurfaceWidth()
            var deltaY = (-(y - preY)) * 2.0f / playWindow.getSurfaceHeight()
            val scale = playWindow.getScale()
            val translateX = playWindow.getTranslateX()
            val translateY = playWindow.getTranslateY()
            val one = 1.0f
            // At scale s the picture may move at most s - 1 units either way from centre. At scale
            // 1 this is 0, so panning is blocked entirely.
            val maxOffset = (scale - 1.0f) * one
            // keep the translation within the bounds of the scaled picture
            val newX = translateX + deltaX
            // Shortens the step so it lands exactly on the edge. Example: scale 2 gives maxOffset
            // 1; with translateX 0.8 and deltaX 0.5, newX is 1.3, so deltaX becomes 1 - 0.8 = 0.2.
            // On the negative side, (1 - scale) - translateX is -maxOffset - translateX.
            if (Math.abs(newX) > maxOffset) {
                deltaX = if (newX > 0.0f) {
                    maxOffset - translateX
                } else {
                    (one - scale) - translateX
                }
            }
            val newY = translateY + deltaY
            if (Math.abs(newY) > maxOffset) {
                deltaY = if (newY > 0.0f) {
                    maxOffset - translateY
                } else {
                    (one - scale) - translateY
                }
            }
            // The clamped delta is applied relative to the current translation, and the point and
            // time are saved so the next call measures from here.
            playWindow.onTranslating(deltaX, deltaY)
            preX = x
            preY = y
            mCurrentTime = currentTimeMillis
        }
    }

    fun doTranslateBegin(): Boolean {
        val playWindow = mPlayWin
        return if (playWindow != null) {
            playWindow.onTranslateBegin()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    fun doTranslateEnd(): Boolean {
        val playWindow = mPlayWin
        return if (playWindow != null) {
            playWindow.onTranslateEnd()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    fun doTranslating(dx: Float, dy: Float) {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.onTranslating(dx, dy)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    override fun getChannelId(): Int? {
        // type is set only by playRecordStream, so before any stream is played this reads from the
        // cloud proxy.
        return if (type == 0) {
            val playCloudProxy2 = playCloudProxy
            if (playCloudProxy2 == null) {
                null
            } else {
                playCloudProxy2.getChannelId()
            }
        } else {
            val playDevProxy2 = playDevProxy
            if (playDevProxy2 == null) {
                null
            } else {
                playDevProxy2.getChannelId()
            }
        }
    }

    override fun getDeviceId(): String? {
        return if (type == 0) {
            val playCloudProxy2 = playCloudProxy
            if (playCloudProxy2 == null) {
                null
            } else {
                playCloudProxy2.getDeviceId()
            }
        } else {
            val playDevProxy2 = playDevProxy
            if (playDevProxy2 == null) {
                null
            } else {
                playDevProxy2.getDeviceId()
            }
        }
    }

    override fun getPlayState(): String {
        val playState =
            if (playCloudProxy == null) null else playCloudProxy!!.playState
        if (playState != null) {
            return playState
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        return "STOPPED"
    }

    fun getScale(): Float {
        val playWindow = mPlayWin
        // Returns 0 rather than the unzoomed 1 when no window exists.
        return playWindow?.getScale() ?: 0.0f
    }

    fun hidePlayRander() {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.hidePlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    override fun initPlayWindow(context: Context, views: ViewGroup, channel: Int, isSurfaceView: Boolean) {
        // Marks the start of this window's statistics period; uninitPlayWindow sets the matching
        // end time.
        InterfaceStatisticsData.getInstance().setBeginTime(System.currentTimeMillis().toString())
        // Calling this again replaces the window, listener and both proxies without uninitialising
        // the previous window.
        mPlayWin = PlayWindow(context, views, isSurfaceView)
        mPlayListener = LCMediaPlayListener()
        // The listener is attached before the proxies are built, so events raised while they start
        // reach it.
        mPlayWin!!.setListener(mPlayListener)
        playCloudProxy = PlayCloudProxy(mPlayWin!!, channel)
        playDevProxy = PlayDevProxy(mPlayWin!!, channel)
        LoginManager.getInstance().configCPacket()
        // Environment data is queued for reporting only when DeviceSystemInfo allows reporting.
        if (DeviceSystemInfo.getInstance().isReportEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    override fun isP2P(): Boolean {
        val playDevProxy2 = playDevProxy
        return if (playDevProxy2 != null) {
            // Only the device proxy is asked; false when initPlayWindow has not run.
            playDevProxy2.isP2P()
        } else false
    }

    fun isRecording(): Boolean {
        val playWindow = mPlayWin
        return if (playWindow != null) {
            playWindow.isRecording()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    override fun pauseAsync() {
        val playCloudProxy2 = playCloudProxy
        if (playCloudProxy2 != null) {
            // Both proxies are paused regardless of which source is active.
            playCloudProxy2.pause(true)
        }
        val playDevProxy2 = playDevProxy
        if (playDevProxy2 != null) {
            playDevProxy2.pause(true)
        }
    }

    override fun playAudio(): Boolean {
        val playCloudProxy2 =
            if (playCloudProxy == null) null else playCloudProxy!!.playAudio()
        return if (playCloudProxy2 != null) {
            playCloudProxy2
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun playRecordStream(paramRecord: LCOpenSDK_ParamRecord) {
        // Dispatches on the concrete parameter type. A cloud record selects the cloud proxy and
        // sets type to 0; a device record selects the device proxy and sets type to 1; any other
        // subtype is only logged.
        if (paramRecord is LCOpenSDK_ParamCloudRecord) {
            if (playCloudProxy != null) {
                if (playDevProxy != null) {
                    // Unsubscribes the other proxy first, so only the proxy playing now receives
                    // player events.
                    mPlayListener?.deleteObserver(playDevProxy!!)
                }
                mPlayListener?.addObserver(playCloudProxy!!)
                type = 0
                playCloudProxy!!.playCloud(paramRecord, "playCloud_V3.10.0")
            } else {
                LCLogger.e(TAG, "please first realization initPlayWindow() method")
            }
        } else if (paramRecord is LCOpenSDK_ParamDeviceRecord) {
            if (playDevProxy != null) {
                if (playCloudProxy != null) {
                    mPlayListener?.deleteObserver(playCloudProxy!!)
                }
                mPlayListener?.addObserver(playDevProxy!!)
                type = 1
                playDevProxy!!.playDevRecord(paramRecord, "playRtspPlayback_V3.10.0")
            } else {
                LCLogger.e(TAG, "please first realization initPlayWindow() method")
            }
        } else {
            LCLogger.e(TAG, "paramRecord is invalid")
        }
    }

    fun releaseSubView() {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.releaseSubView()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun resumeAsync() {
        val playCloudProxy2 = playCloudProxy
        if (playCloudProxy2 != null) {
            playCloudProxy2.resume(true)
        }
        val playDevProxy2 = playDevProxy
        if (playDevProxy2 != null) {
            playDevProxy2.resume(true)
        }
    }

    override fun seek(time: Long) {
        val playCloudProxy2 = playCloudProxy
        if (playCloudProxy2 != null) {
            // The seek time is passed unchanged to both proxies.
            playCloudProxy2.seek(time, true)
        }
        val playDevProxy2 = playDevProxy
        if (playDevProxy2 != null) {
            playDevProxy2.seek(time, true)
        }
    }

    fun setCleanScreenColor(red: Int, green: Int, blue: Int, alpha: Int) {
        val playWindow = mPlayWin
        if (playWindow != null) {
            // The window's own handle is passed along with the colour. The render surface is then
            // shown so the new clear colour becomes visible.
            playWindow.setCleanScreenColor(red, green, blue, alpha, playWindow.getHandle())
            playWindow.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    override fun setPlayBackListener(listener: LCOpenSDK_PlayBackListener) {
        // The same listener is installed on both proxies, so it receives callbacks from whichever
        // source plays. A missing proxy is logged separately for each.
        if (playDevProxy != null) {
            playDevProxy!!.setPlayListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (playCloudProxy != null) {
            playCloudProxy!!.setPlayListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun setPlaySpeed(speed: Float) {
        val playCloudProxy2 = playCloudProxy
        if (playCloudProxy2 != null) {
            // Speed changes reach only the cloud proxy.
            playCloudProxy2.setPlaySpeed(speed)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun setRenderPrivateData(enable: Boolean) {
        LCLogger.e(TAG, "setRenderPrivateData b:$enable")
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.setRenderPrivateData(enable)
        } else {
            LCLogger.e(TAG, "PlayWindow 对象为null")
        }
    }

    fun setReplay(isReplay: Boolean, recordType: Int) {
        // Unlike type, 0 selects the cloud proxy here and any other value the device proxy. A
        // missing proxy is skipped without logging.
        if (recordType == 0) {
            if (playCloudProxy != null) {
                playCloudProxy!!.setReplay(isReplay)
            }
        } else if (playDevProxy != null) {
            playDevProxy!!.setReplay(isReplay)
        }
    }

    fun setSEnhanceMode(mode: Int): Boolean {
        val playWindow = mPlayWin
        return if (playWindow != null) {
            // Accepts modes -1 through 4 inclusive; anything else returns false without touching
            // the window.
            if (mode < -1 || mode > 4) {
                LCLogger.e(TAG, "mode Invalid parameter")
                return false
            }
            playWindow.setSEnhanceMode(mode)
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    override fun setStreamCallback(callbackMode: Int) {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.setStreamCallback(callbackMode)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        // Like setPlayBackListener, this installs the listener on both proxies; a null listener is
        // forwarded as is.
        if (playDevProxy != null) {
            playDevProxy!!.setOnTouchListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (playCloudProxy != null) {
            playCloudProxy!!.setOnTouchListener(listener)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    fun showPlayRander() {
        val playWindow = mPlayWin
        if (playWindow != null) {
            playWindow.showPlayRander()
        } else {
            LCLogger.e(TAG, "PlayWindow is not initialization")
        }
    }

    override fun snapShot(filePath: String): Boolean {
        val playCloudProxy2 =
            if (playCloudProxy != null) playCloudProxy!!.snapShot(filePath) else null
        return if (playCloudProxy2 != null) {
            playCloudProxy2
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun startRecord(filePath: String, recordType: Int, recordLimit: Long): Boolean {
        val playCloudProxy2 =
            if (playCloudProxy != null) playCloudProxy!!.startRecord(filePath, recordType, recordLimit) else null
        return if (playCloudProxy2 != null) {
            playCloudProxy2
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudio(): Boolean {
        val playCloudProxy2 =
            if (playCloudProxy == null) null else playCloudProxy!!.stopAudio()
        return if (playCloudProxy2 != null) {
            playCloudProxy2
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopAudioEx() {
        if (playCloudProxy != null) {
            playCloudProxy!!.stopAudioEx()
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun stopRecord(): Boolean {
        val playCloudProxy2 =
            if (playCloudProxy == null) null else playCloudProxy!!.stopRecord()
        return if (playCloudProxy2 != null) {
            playCloudProxy2
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
            false
        }
    }

    override fun stopRecordStream(sync: Boolean) {
        // Both sources are stopped, each with the same sync flag, whichever one is active.
        if (playCloudProxy != null) {
            playCloudProxy!!.stopCloud(sync)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        if (playDevProxy != null) {
            playDevProxy!!.stopDevRecord(sync)
        } else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
    }

    override fun uninitPlayWindow() {
        val playWindow = mPlayWin
        if (playWindow != null) {
            // The uninit call is queued as a task keyed by the window handle followed by
            // "PlayWindow", rather than run inline on the caller's thread.
            com.lorreno.opensdk.media.RunnableRest.addTask(
            Runnable { playWindow.uninit() },
            playWindow.getHandle().toString() + "PlayWindow", 0, 0)
        }else {
            LCLogger.e(TAG, "please first realization initPlayWindow() method")
        }
        // Drops every subscriber, so neither proxy receives player events after this point.
        mPlayListener?.deleteObservers()
        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString())
        // The statistics are queued for reporting only when something was recorded in their map.
        if (!InterfaceStatisticsData.getInstance().getMap().isEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }
}
