/*
 * Wraps live video playback for one view container. initPlayWindow builds a PlayWindow, attaches a
 * LCMediaPlayListener to it, and registers a PlayRealProxy as that listener's observer. Playback,
 * audio, recording, snapshot and PTZ calls then go through the proxy, while zoom, pan, render and
 * enhancement calls go straight to the PlayWindow. Most methods check these fields for null, so a
 * call made before initPlayWindow logs an error and returns a default (false, null, "STOPPED" or
 * 0.0f) rather than throwing. uninitPlayWindow queues the window release, detaches the observers
 * and saves the statistics whose start time initPlayWindow recorded.
 */
package com.lorreno.opensdk.media.realtime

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
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.UserEnvironmentData
import com.lorreno.opensdk.data.DeviceSystemInfo
import com.lorreno.opensdk.media.LCMediaPlayListener
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.PTZControllerInfo
import com.lorreno.opensdk.media.realtime.listener.IPlayRealWindow
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.lorreno.opensdk.media.rest.RunnableRest

import kotlin.math.absoluteValue

/**
 *  窗口类，负责实时视频的渲染、控制、事件处理、信令控制
 *  该类用于维护播放实例,用于控制播放显示图像信息.
 */
@TargetApi(8)
class LCOpenSDK_PlayRealWindow: IPlayRealWindow {
    /**
     * Time in milliseconds of the last doTranslate call. It is compared against the 300 ms gap
     * there.
     */
    private var mCurrentTime: Long = 0
    private var mPlayWin: PlayWindow? = null
    private var mPlayListener: LCMediaPlayListener? = null
    private var playRealProxy: PlayRealProxy? = null
    /**
     * Last touch point seen by doTranslate, in surface pixels. The next move is measured from this
     * point.
     */
    private var preX: Float = 0f
    private var preY: Float = 0f

    companion object {
        private const val TAG: String = "LCOpenSDK_PlayRealWindow"

        /**
         * A single PlayManager shared by every window instance, used only by addToPlayGroup.
         */
        private val mPlayManager = PlayManager()
        /**
         * Runs once, when the companion object is first initialised. The log file is set up only
         * if AppContextHolder has a context, and it goes under the app's external cache directory.
         */
        init {
            Loader.init()
            AppContextHolder.getContext()?.let {
                LCLogger.setLogFile("${it.externalCacheDir!!.path}/Logs/LCOpenSDK.log",
                    10485760,
                    1
                )
            }
        }

        /**
         * Reads terminalId from the "SHARED_InitInfo" preferences opened in mode 0
         * (Context.MODE_PRIVATE). It yields "" when the key was never saved.
         */
        private fun getTerminalId(context: Context): String? {
            return context.getSharedPreferences("SHARED_InitInfo", 0)
                .getString("terminalId", "")
        }

        /**
         * commit() writes to disk synchronously on the calling thread, unlike apply().
         */
        private fun saveTerminalId(context: Context, terminalId: String) {
            context.getSharedPreferences("SHARED_InitInfo", 0)
                .edit().putString("terminalId", terminalId).commit()
        }
    }

    /**
     * 实时播放
     *
     * @param token    令牌
     * @param deviceID 设备id
     * @param decryptKey 视频数据解密key
     * @param streamType 多码流：1主码流 2 子码流 3 事件码流
     * @param channelId 设备通道index,0表示通道1，1表示通道2
     * @param clientRelay 基于SDK拼装url走平台长连接转发播放
     */
    @Deprecated("此接口不再维护，建议使用传参为LCOpenSDK_ParamReal的接口")
    override fun playRtspReal(
        token: String,
        deviceID: String,
        decryptKey: String,
        channelId: Int,
        streamType: Int,
        clientRelay: Boolean) {
        // Packs the legacy arguments into LCOpenSDK_ParamReal. The constructor takes channelId
        // before decryptKey, the reverse of this method's parameter order. The remaining fields
        // are fixed values.
        playRealProxy?.let {
            val playBean = LCOpenSDK_ParamReal(
                token,
                deviceID,
                channelId,
                decryptKey,
                "",
                streamType,
                clientRelay,
                true,
                -1,
                ""
            )
            // The "playRtspReal" tag passed here differs from the one the newer overload passes,
            // so the proxy receives a different label depending on which entry point was used.
            it.playRtspReal(playBean,"playRtspReal")
        }?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 实时播放传参对象
     * @param paramReal 播放实时视频所需参数
     */
    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal) {
        LCLogger.d(TAG, "playRtspReal!")
        playRealProxy?.playRtspReal(paramReal,"playRtspReal_V3.10.0")
            ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 把当前window加入到播放组
     * @param groupId 播放组id
     * @param isGroupBase 是否为基准播放窗口
     */
    override fun addToPlayGroup(groupId: Long, isGroupBase: Boolean) {
        // The handle is only used in the log line and is 0 when the window was never initialised.
        // The group is still added to the shared PlayManager in that case.
        val handle = if(mPlayWin == null) 0L else mPlayWin!!.handle
        mPlayManager.addPlayerGroup(groupId, isGroupBase)
        LCLogger.e(
            TAG, "addToPlayGroup groupId: $groupId  isGroupBase:$isGroupBase  handle:$handle"
        )
    }

    /**
     * 云台控制(向上、下、左、右移动), 停止, 调整速度
     * @param req 云台控制参数
     */
    fun controlMovePTZ(req: PTZControllerInfo) {
        playRealProxy?.controlMovePTZ(req) ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 电子放大开始处理
     */
    fun doEZoomBegin() {
        mPlayWin?.onEZoomBegin() ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 电子放大结束处理
     */
    fun doEZoomEnd() {
        mPlayWin?.onEZoomEnd() ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 电子放大函数
     *
     * @param ds 放大或缩小的绝对倍数
     */
    fun doEZooming(ds: Float) {
        mPlayWin?.onEZooming(ds) ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 缩放
     *
     * @param f 要缩放的数值
     */
    fun doScale(f: Float) {
        mPlayWin?.let {
            // If the resulting scale would be 1 or less, the view resets to identity instead of
            // shrinking. For example, scale 1.5 with f 0.6 gives 0.9, so it resets. With f 2, it
            // zooms and then ends any translation in progress.
            if ((it.scale * f) <= 1.0f) {
                it.setIdentity()
            } else {
                it.onEZooming(f)
                it.onTranslateEnd()
            }
        }?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 电子放大后，平移函数
     *
     * @param curX 当前触屏X坐标
     * @param curY 当前触屏Y坐标
     */
    fun doTranslate(curX: Float, curY: Float){
        // A call more than 300 ms after mCurrentTime only re-anchors preX/preY and returns without
        // moving. mCurrentTime is set on every call, so the window counts from the last call of
        // either kind.
        mPlayWin?.let {
            val time = System.currentTimeMillis()
            if (time > mCurrentTime + 300) {
                preX = curX
                preY = curY
                mCurrentTime = time
                return
            }
            // Converts the pixel delta into a surface span of 2 units (-1..1). The Y sign flips
            // because screen Y grows downward. Example: on a 1080 px wide surface, a 270 px drag
            // to the right gives disX = 2*270/1080 = 0.5.
            var disX = (2 * (curX - preX)) / it.surfaceWidth
            var disY = (-2 * (curY - preY)) / it.surfaceHeight
            val scale = it.scale
            val translateX = it.translateX
            val translateY = it.translateY
            // Limits the total offset to ±(scale-1) so the zoomed image cannot be dragged past its
            // edge. Example: scale 2, translateX 0.8 and disX 0.5 give 1.3, which is above 1, so
            // disX becomes 1-0.8 = 0.2 and the image stops at exactly 1.0.
            if ((translateX + disX).absoluteValue > (scale - 1))
            {
                disX = if(translateX + disX > 0){
                    (scale - 1) - translateX
                } else {
                    (1 - scale) - translateX
                }
            }
            // Applies the same clamp to the vertical offset, keeping it within ±(scale-1).
            if ((translateY + disY).absoluteValue > (scale - 1))
            {
                disY = if(translateY + disY > 0){
                    (scale - 1) - translateY
                } else {
                    (1 - scale) - translateY
                }
            }
            it.onTranslating(disX, disY)
            // The anchor and timestamp advance only after a move is applied. The next call
            // therefore measures from this point, provided it arrives within 300 ms.
            preX = curX
            preY = curY
            mCurrentTime = time
        }
    }

    /**
     * 电子放大后，平移开始函数
     *
     * @return bool，电子放大操作是否成功
     */
    fun doTranslateBegin(): Boolean {
        // Returns false and logs if initPlayWindow has not run yet.
        return mPlayWin?.onTranslateBegin() ?: run {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * 电子放大后，平移结束函数
     *
     * @return bool，平移是否成功
     */
    fun doTranslateEnd(): Boolean {
        return mPlayWin?.onTranslateEnd() ?: run {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * 电子放大后，平移函数
     *
     * @param x 平移x坐标
     * @param y 平移Y坐标
     */
    fun doTranslating(x: Float, y: Float) {
        mPlayWin?.onTranslating(x, y) ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 获取播放视频通道Id
     */
    override fun getChannelId(): Int? {
        return playRealProxy?.channelId
    }

    /**
     * 获取播放视频通道关联的设备ID
     */
    override fun getDeviceId(): String? {
        return playRealProxy?.deviceId
    }

    /**
     * 获取当前播放状态
     * @return 播放状态
     */
    override fun getPlayState(): String {
        // Falls back to "STOPPED" when there is no proxy or when the proxy reports a null state.
        // The "initPlayWindow" message is logged in both cases.
        playRealProxy?.playState?.let {
            return it
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method")
        return "STOPPED"
    }

    /**
     * 获得缩放倍数
     */
    fun getScale(): Float {
        // Returns 0.0f as the marker for a window that has not been initialised.
        return mPlayWin?.scale ?: 0.0f
    }

    /**
     * 隐藏播放视图
     */
    fun hidePlayRander() {
        mPlayWin?.hidePlayRander() ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 初始化播放窗口
     *
     * @param context 上下文
     * @param views 承载播放视图的容器View
     */
    override fun initPlayWindow(context: Context, views: ViewGroup, openGLes: Int, initPtz: Boolean) {
        // The order matters. The listener must be set on the window before the proxy is built on
        // that window, and the proxy is then added as the listener's observer so playback events
        // reach it. Calling this again replaces all three fields.
        InterfaceStatisticsData.getInstance().setBeginTime(System.currentTimeMillis().toString())
        mPlayWin = PlayWindow(context, views, initPtz)
        mPlayListener = LCMediaPlayListener()
        mPlayWin!!.setListener(mPlayListener)
        playRealProxy = PlayRealProxy(mPlayWin!!, openGLes)
        mPlayListener!!.addObserver(playRealProxy!!)
        LoginManager.getInstance().configCPacket()
        // The environment report is saved only when DeviceSystemInfo has reporting enabled.
        if (DeviceSystemInfo.getInstance().isReportEnabled()) {
            RunnableRest.ReportDataList.getInstance().saveData(UserEnvironmentData.getInstance())
        }
    }

    /**
     * 查询当前播放是否为p2p播放
     *
     * @return true 平台拼装Url走p2p播放，false 否
     */
    override fun isP2P(): Boolean {
        return playRealProxy?.isP2P() ?: false
    }

    /**
     * 是否在录制
     *
     * @return bool，是否在录制视频流
     */
    fun isRecording(): Boolean {
        return mPlayWin?.isRecording() ?: run {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            false
        }
    }

    /**
     * 异步方法。暂停播放
     */
    override fun pauseAsync() {
        // Does nothing, and logs nothing, if the proxy does not exist yet. resumeAsync behaves the
        // same way.
        playRealProxy?.pause(true)
    }

    /**
     * 播放声音
     * @return 播放视频流的声音
     */
    override fun playAudio(): Boolean {
        // Returns the proxy's result directly, or logs and returns false when the window is
        // uninitialised.
        playRealProxy?.let {
            return it.playAudio()
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method")
        return false
    }

    /**
     * 释放子View
     */
    fun releaseSubView() {
        mPlayWin?.releaseSubView() ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 恢复播放（异步方法）
     */
    override fun resumeAsync() {
        playRealProxy?.resume(true)
    }

    /**
     * 提供一个接口，用于清屏
     * @param red  red 值
     * @param green green 值
     * @param blue  blue 值
     * @param alpha alpha 值
     */
    fun setCleanScreenColor(red: Int, green: Int, blue: Int, alpha: Int) {
        mPlayWin?.let {
            // Passes the window's own handle along with the colour, then shows the render view.
            it.setCleanScreenColor(red, green, blue, alpha, it.handle)
            it.showPlayRander()
        } ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     *  设置播放监听器
     */
    override fun setPlayRealListener(listener: LCOpenSDK_PlayRealListener) {
        playRealProxy?.setPlayListener(listener) ?: LCLogger.e(TAG,"please first realization initPlayWindow() method")
    }

    /**
     * 设置私有数据帧渲染
     *
     * @param b 是否需要渲染
     */
    override fun setRenderPrivateData(b: Boolean) {
        LCLogger.e(TAG, "setRenderPrivateData b:$b")
        mPlayWin?.setRenderPrivateData(b) ?: LCLogger.e(TAG, "PlayWindow 对象为null")
    }

    /**
     * 设置图像增强模式
     *
     * @param mode 模式，取值范围[-1,4]
     * @return 是否设置成功
     */
    fun setSEnhanceMode(mode: Int): Boolean {
        mPlayWin?.let {
            // Rejects modes outside [-1,4] before PlayWindow is called and returns false. For
            // example, mode 5 never reaches setSEnhanceMode.
            if (mode < -1 || mode > 4) {
                LCLogger.e(TAG, "mode Invalid parameter")
                return false
            }
            return it.setSEnhanceMode(mode)
        } ?: run {
            LCLogger.e(TAG, "PlayWindow is not initialization")
            return false
        }
    }

    /**
     * 设置原始数据回调
     */
    override fun setStreamCallback(type: Int) {
        mPlayWin?.setStreamCallback(type) ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 设置触屏监听事件
     *
     * @param listener 触屏回调listener
     */
    override fun setTouchListener(listener: LCOpenSDK_TouchListener?) {
        // A null listener is passed through to the proxy unchanged.
        playRealProxy?.setOnTouchListener(listener) ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 显示视频播放窗口
     */
    fun showPlayRander() {
        mPlayWin?.showPlayRander() ?: LCLogger.e(TAG, "PlayWindow is not initialization")
    }

    /**
     * 抓拍
     *
     * @param path 图片存放路径
     */
    override fun snapShot(path: String): Boolean {
        playRealProxy?.let {
            return it.snapShot(path)
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method")
        return false
    }

    /**
     * 开始录像
     *
     * @param path 录像存放路径
     * @param type 事件类型
     * @return 是否开始录像成功
     */
    override fun startRecord(path: String, type: Int, duration: Long): Boolean {
        // Returns the proxy's result, or false with a log entry when initPlayWindow has not been
        // called.
        playRealProxy?.let {
            return it.startRecord(path, type, duration)
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method")
        return false
    }

    /**
     * 关闭播放声音
     * @return 关闭播放视频流的声音
     */
    override fun stopAudio(): Boolean {
        playRealProxy?.let {
            return it.stopAudio()
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method")
        return false
    }

    /**
     * 关闭音频流（异步方法）
     */
    override fun stopAudioEx() {
        playRealProxy?.stopAudioEx() ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 关闭现场正在录像流
     *
     * @return 是否成功关闭现场录像流
     */
    override fun stopRecord(): Boolean {
        playRealProxy?.let {
            return it.stopRecord()
        }
        LCLogger.e(TAG, "please first realization initPlayWindow() method")
        return false
    }

    /**
     * 停止播放，并释放相应资源
     */
    override fun stopRtspReal(isPassive: Boolean) {
        // isPassive is forwarded unchanged to the proxy.
        playRealProxy?.stopRtspReal(isPassive) ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
    }

    /**
     * 反初始化播放渲染，释放底层播放资源
     */
    override fun uninitPlayWindow() {
        mPlayWin?.let {
            // The release is queued on RunnableRest under the key "<handle>PlayWindow" rather than
            // run inline. The mPlayWin and playRealProxy fields are not cleared here.
            com.lorreno.opensdk.media.RunnableRest.addTask(
                Runnable { it.uninitPlayWindow() },
                "${it.handle}PlayWindow",
                0,
                0
            )
        } ?: LCLogger.e(TAG, "please first realization initPlayWindow() method")
        // Observers are removed immediately, so the proxy stops receiving listener events even
        // before the queued release runs.
        mPlayListener?.deleteObservers()

        // The end time is paired with the start time set in initPlayWindow. The statistics are
        // saved only when their map has at least one entry.
        InterfaceStatisticsData.getInstance().setEndTime(System.currentTimeMillis().toString())
        val map = InterfaceStatisticsData.getInstance().map
        if (!map.isNullOrEmpty()) {
            RunnableRest.ReportDataList.getInstance().saveData(InterfaceStatisticsData.getInstance())
        }
    }

}
