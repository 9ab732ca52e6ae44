/*
 * Plays recorded video stored on a device in one play window. App calls become tasks queued under
 * a key built from the window handle, and player events become listener callbacks. playDevRecord
 * saves the request, starts a DeviceRecordData report and queues a PlaybackRouteTask. That task
 * resolves a Device, from a play token when it can and otherwise from getDeviceStatus, then queues
 * a PlaybackByFileTask or a PlaybackByTimeTask. Those tasks choose an encryption mode, get a P2P
 * or relay address, derive the decrypt key and start the window with a PlayerParam JSON string.
 * Events then return through update, and the proxy fields p2p, tcmEncrypted and
 * devicePlayParameter are shared between the proxy and its tasks.
 */
package com.lorreno.opensdk.media.dev

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.crypt.Encrypter
import com.lorreno.common.log.LCLogger
import com.lorreno.common.login.LoginManager
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
import com.lorreno.opensdk.base.event.AssistFrameInfoEvent
import com.lorreno.opensdk.base.event.ConnectInfoConfigEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayFinishedEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.PlayerTimeEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.DeviceRecordData
import com.lorreno.opensdk.data.DeviceSystemInfo
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.dev.listener.IPlayDevProxy
import com.lorreno.opensdk.media.rest.RunnableRest
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Proxy for one window, identified by winID, that also acts as an Observer of player events. It
 * keeps a weak link to the window through the base class, so every public operation first checks
 * that the window still exists and quietly does nothing when it has been collected.
 */
class PlayDevProxy(playWindow: PlayWindow, winID: Int) :
    BasePlayProxy<LCOpenSDK_PlayBackListener>(playWindow, winID), IPlayDevProxy, Observer {
    /**
     * Private PlayManager whose only use in this class is to read the link catch-up cost and
     * stream source switch cost copied into each saved report.
     */
    private val playManager: PlayManager = PlayManager()
    /**
     * Written by the playback tasks just before they start the player, so it describes the current
     * attempt; isP2pFallbackCode reads it to decide whether a failure should be retried over the
     * relay.
     */
    private var p2p: Boolean = false
    override fun isP2P(): Boolean {
        return p2p
    }

    /**
     * Set to true by PlaybackByTimeTask when the easy4ip address lookup returns a non-null
     * address.
     */
    private var easy4ipP2p: Boolean = false
    /**
     * Set by both playback tasks from their computed encryption mode: true when the mode is 3
     * (device ability contains TCM), false for any other mode.
     */
    private var tcmEncrypted: Boolean = false
    /**
     * Copy of the last playDevRecord request, read by handlePlayerResult to rebuild a
     * PlaybackRouteTask for the relay fallback. The tasks set it to null when they fall back to
     * the compatible address path, and after that no P2P fallback can be triggered.
     */
    private var devicePlayParameter: DevicePlayParameter? = null

    /**
     * Copied into DevicePlayParameter when playDevRecord runs, so setReplay must be called before
     * playDevRecord to take effect. When true, the tasks pass the decrypt key as the player key in
     * place of the device login password.
     */
    private var replay: Boolean = false
    /**
     * Set by seek and cleared by reportPlaySuccess, so the PlayBeganEvent that follows a seek does
     * not save a second success report.
     */
    private var seeking: Boolean = false
    private var resuming: Boolean = false // 是否在恢复播放
    /**
     * Report for the current request, created by playDevRecord. The tasks fill and save it on
     * failure, and reportPlaySuccess fills and saves it on success. getDeviceId and getChannelId
     * also read it, so they return null until playDevRecord has run.
     */
    private var deviceRecordData: DeviceRecordData? = null

    /**
     * Replaces the listener outright; a null listener is not accepted by the signature, and
     * handleEvent drops every event while the inherited field is still null.
     */
    override fun setPlayListener(listener: LCOpenSDK_PlayBackListener) {
        playListener = listener
    }

    /**
     * Target of the posted lambda in onPlayFail. It reads the listener when the post runs, not
     * when it was queued, so a listener set in between receives the failure.
     */
    private fun notifyPlayFail(
        proxy: PlayDevProxy,
        result: String?,
        desc: String?,
        resultSource: Int
    ) {
        if (proxy.playListener != null) {
            proxy.playListener!!.onPlayFail(proxy.winID, result, desc, resultSource)
        }
    }

    /**
     * Marks the proxy STOPPED before notifying, so the state is already updated when the callback
     * runs. On the main looper it calls the listener directly; from any other thread, such as a
     * queued task, it posts the call to the base class handler.
     */
    override fun onPlayFail(result: String?, desc: String?, resultSource: Int) {
        playState = "STOPPED" // 播放状态设置为停止

        // UI 回调在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, result, desc, resultSource)
        } else {
            val proxy: PlayDevProxy = this
            handler.post {
                notifyPlayFail(proxy, result, desc, resultSource)
            }
        }
    }

    /**
     * Posted counterpart of onPlayLoading; it reads the listener at the moment the post runs.
     */
    private fun notifyPlayLoading(proxy: PlayDevProxy) {
        if (proxy.playListener != null) {
            proxy.playListener!!.onPlayLoading(proxy.winID)
        }
    }

    /**
     * Same thread handling as onPlayFail, but sets the state to LOADING and calls onPlayLoading.
     */
    override fun onPlayLoading() {
        playState = "LOADING" // 播放状态设置为加载中

        // UI 回调在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            val proxy: PlayDevProxy = this
            handler.post {
                notifyPlayLoading(proxy)
            }
        }
    }

    /**
     * Sets playState to PAUSE at once, before the window call runs. The window pause itself runs
     * later in a queued task, and asyncCall chooses between the window's pauseAsync and pause.
     */
    override fun pause(asyncCall: Boolean) {
        val window = weakPlayWindow?.get() ?: return

        playState = "PAUSE"

        // 统计
        InterfaceStatisticsData.getInstance().setCalls(Call(if (asyncCall) "pauseAsync" else "pause"))

        // 添加暂停的Task
        val pauseRunnable: RunnableRest = object : RunnableRest() {
            override fun run(loginId: Long) {
                if (asyncCall) {
                    window.pauseAsync()
                } else {
                    window.pause()
                }
            }
        }
        // Every operation in this class queues under the same key, the window handle plus
        // "PlayWindow", so all tasks for one window share it; each operation passes its own number
        // as the third argument: pause 5, resume 4, seek 3, stop 2, and the play tasks 1.
        com.lorreno.opensdk.media.RunnableRest.addTask(
            pauseRunnable,
            window.handle.toString() + "PlayWindow",
            5,
            0
        )
    }

    /**
     * Starts a device playback request. Order matters here: the parameters are saved first so that
     * fallback and the tasks can read them, then a new context is generated, the render view is
     * shown, the report is created, and only then is the route task queued. buildId is passed
     * unchanged as the statistics call name.
     */
    override fun playDevRecord(param: LCOpenSDK_ParamDeviceRecord, buildId: String?) {
        val window = weakPlayWindow?.get() ?: return

        // 统计
        InterfaceStatisticsData.getInstance().setCalls(Call(buildId))

        // 构建设备播放参数
        devicePlayParameter = DevicePlayParameter()
            .setToken(param.accessToken)
            .setDeviceID(param.deviceID)
            .setDecryptKey(param.psk)
            .setChannelID(param.channelId)
            .setFileId(param.fileId)
            .setStartTime(param.startTime)
            .setEndTime(param.endTime)
            .setOffsetTime(param.offsetTime)
            .setDefinitionMode(param.definitionMode)
            .setOpt(param.isOpt)
            .setPlayToken(param.playToken)
            .setProductId(param.productId)
            .setTlsEnable(param.tlsEnable)
            .setReplay(replay)

        // A new mContext is made for each request; the tasks read proxy.mContext when they build
        // PlayerParam, so the value in force at that moment is what the player receives.
        mContext = generateContext()

        // 打开播放渲染窗口
        window.showPlayRander()

        // 初始化播放状态上报数据
        val recordData: DeviceRecordData = DeviceRecordData()
        // The begin time is saved as a millisecond string; the consume figure is later computed as
        // endTime minus this value. For example, a begin of "1000" and an end of "1450" give a
        // consume of "450".
        recordData.beginTime = System.currentTimeMillis().toString()
        recordData.did = param.deviceID
        recordData.cid = param.channelId
        recordData.isMultiFlag = param.multiFlag
        recordData.clientNetworkType = DeviceSystemInfo.getInstance().getClientNetworkType()
        recordData.mobileVersion = DeviceSystemInfo.getInstance().getMobileVersion()
        deviceRecordData = recordData

        // The last argument, false, reaches the file and time tasks as forceMts, so the first
        // attempt may use P2P; handlePlayerResult queues the same task with true to force the
        // relay.
        val recordRunnable: PlaybackRouteTask = PlaybackRouteTask(
            this, window, param.accessToken,
            param.deviceID, param.channelId, param.psk, param.fileId, param.startTime, param.endTime,
            param.offsetTime, param.definitionMode, param.isOpt, param.playToken, false
        )
        com.lorreno.opensdk.media.RunnableRest.addTask(
            recordRunnable,
            window.handle.toString() + "PlayWindow",
            1,
            0
        )
    }

    /**
     * The resuming flag is raised before the task is queued, so the PlayBeganEvent that follows
     * the resume only clears the flag and saves no new report.
     */
    override fun resume(asyncCall: Boolean) {
        val window = weakPlayWindow?.get() ?: return

        // 标记：正在恢复播放，播放成功回调时不上报数据
        resuming = true

        // 统计
        InterfaceStatisticsData.getInstance().setCalls(Call(if (asyncCall) "resumeAsync" else "resume"))

        // 添加恢复播放的Task
        val resumeRunnable: RunnableRest = object : RunnableRest() {
            override fun run(loginId: Long) {
                if (asyncCall) {
                    window.resumeAsync()
                } else {
                    window.resume()
                }
            }
        }
        com.lorreno.opensdk.media.RunnableRest.addTask(
            resumeRunnable,
            window.handle.toString() + "PlayWindow",
            4,
            0
        )
    }

    /**
     * seeking is set after the statistics call but before queueing, so it is already true when the
     * player reports began after the seek. The seconds value is passed unchanged to seekAsync or
     * seek.
     */
    override fun seek(seconds: Long, asyncCall: Boolean) {
        val window = weakPlayWindow?.get() ?: return

        // 统计
        InterfaceStatisticsData.getInstance().setCalls(Call(if (asyncCall) "seekAsync" else "seek"))

        // 标记：正在拖动，播放成功回调时不上报数据
        seeking = true

        // 添加Seek的Task
        val seekRunnable: RunnableRest = object : RunnableRest() {
            override fun run(loginId: Long) {
                if (asyncCall) {
                    window.seekAsync(seconds)
                } else {
                    window.seek(seconds)
                }
            }
        }
        com.lorreno.opensdk.media.RunnableRest.addTask(
            seekRunnable,
            window.handle.toString() + "PlayWindow",
            3,
            0
        )
    }

    /**
     * Unlike pause, resume and seek, the speed change is made right away on the calling thread
     * rather than through the task queue.
     */
    override fun setPlaySpeed(speed: Float) {
        val window = weakPlayWindow?.get() ?: return

        // 统计
        InterfaceStatisticsData.getInstance().setCalls(Call("setPlaySpeed"))

        window.setPlaySpeed(speed)
    }

    /**
     * Affects only the next playDevRecord call, which copies the flag into DevicePlayParameter.
     */
    fun setReplay(replay: Boolean) {
        this.replay = replay
    }

    /**
     * The STOPPED state and a new mContext are set at once, before the queued stop runs.
     * stopAsyncEx receives isStoreStream, and the render view is hidden only when the stream is
     * not being stored.
     */
    override fun stopDevRecord(isStoreStream: Boolean) {
        val window = weakPlayWindow?.get() ?: return

        playState = "STOPPED" // 状态设置为停止

        mContext = generateContext()

        // 添加停止的Task
        val stopRunnable: RunnableRest = object : RunnableRest() {
            override fun run(loginId: Long) {
                window.stopAsyncEx(isStoreStream)
            }
        }
        com.lorreno.opensdk.media.RunnableRest.addTask(
            stopRunnable,
            window.handle.toString() + "PlayWindow",
            2,
            0
        )

        // 隐藏播放渲染窗口
        if (!isStoreStream) {
            window.hidePlayRander()
        }
    }

    /**
     * 设备端回放路由播放Task
     */
    inner class PlaybackRouteTask(
        private val deviceProxy: PlayDevProxy,
        playWindow: PlayWindow, val token: String, val deviceId: String, val channelId: Int,
        var decryptKey: String, val fileId: String, val startTime: Long,
        val endTime: Long, val offsetTime: Int, val definitionMode: Int, val opt: Boolean,
        val playToken: String?, val playbackFlag: Boolean
    ) : RunnableRest() {

        /**
         * The task holds the window weakly, so a window collected before the task runs makes it
         * return without doing anything.
         */
        private val weakWindow: WeakReference<PlayWindow> = WeakReference(playWindow)

        /**
         * Resolves the Device for the request and chooses between time and file playback. A device
         * taken from a play token that carries streamInfo skips the network query; any other case
         * calls getDeviceStatus with an empty path.
         */
        public override fun run(loginId: Long) {
            val window = weakWindow.get() ?: return

            val log = "PlayBack routing"
            // A play token is used only when it is non-empty, checkPlayTokenKey passes, and the
            // store holds a non-empty key; if any of these fails, the device stays null.
            var device: Device? = if ((playToken != null) && (playToken.length > 0) && checkPlayTokenKey()) {
                val key = LCOpenSDK_Strore.getInstance().getKey()
                if ((key != null) && (key.length > 0)) {
                    LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key)
                } else null
            } else null

            // 解析和获取配置策略
            val hasOptimizeStrategy = ((device != null) && device.streamInfo != null)
            // With a token-derived streamInfo, the request values overwrite it as strings. For
            // example, channel 2 with definitionMode 1 gives channelId "2" and streamId "1"; the
            // start and end times are written as raw numbers rather than formatted dates.
            if (hasOptimizeStrategy) {
                LCLogger.d(TAG, "$log new optimize...")

                // 从新版参数获取回放信息
                device!!.streamInfo.channelId = "$channelId"
                device.streamInfo.streamId = "$definitionMode"
                device.streamInfo.startTime = "" + startTime
                device.streamInfo.endTime = "" + endTime
            } else {
                // 获取设备资源
                device = getDeviceStatus(token, deviceId, "")
                // Returns with no report and no callback when getBreakPoint reports true for this
                // loginId.
                if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return
                // A non-"0" mErrorCode from getDeviceStatus counts as failure. The report gets the
                // end time, the code and the consume time, plus the costs when the proxy window
                // still exists; it is saved, and onPlayFail is called with result source 99.
                if (mErrorCode != "0") {
                    LCLogger.e(TAG, "PlayBackRunnableEx get DeviceInfo failed")
                    deviceProxy.deviceRecordData?.endTime = System.currentTimeMillis().toString()
                    deviceProxy.deviceRecordData?.code = mErrorCode
                    val t = (deviceProxy.deviceRecordData?.endTime ?: "0").toLong()
                    val t1 = (deviceProxy.deviceRecordData?.beginTime ?: "0").toLong()
                    val consume = t - t1
                    deviceProxy.deviceRecordData?.consume = consume.toString()
                    if (deviceProxy.weakPlayWindow?.get() != null) {
                        deviceProxy.deviceRecordData!!.linkCatchUpCost =
                            deviceProxy.playManager.getLinkCatchUpCost()
                        deviceProxy.deviceRecordData!!.streamSourceSwitchCost =
                            deviceProxy.playManager.getStreamSourceSwitchCost()
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(deviceProxy.deviceRecordData)
                    deviceProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                    return
                }
            }

            // The product id and the TLS flag come from the saved request. If devicePlayParameter
            // has been cleared, the product id becomes null and TLS becomes false.
            device!!.productId = if (deviceProxy.devicePlayParameter != null) deviceProxy.devicePlayParameter!!.productId else null
            device.setTlsEnable(if (deviceProxy.devicePlayParameter != null) deviceProxy.devicePlayParameter!!.tlsEnable else false)

            // 拉取重定向地址
            if (device.isEasy4ipDevice() || (deviceProxy.deviceRecordData != null && deviceProxy.deviceRecordData!!.isMultiFlag)) {
                // easy4ip设备及多通道录像按时间回放
                val playbackByTimeRunnable: RunnableRest = PlaybackByTimeTask(
                    deviceProxy,
                    deviceProxy.deviceRecordData, window, token, deviceId, decryptKey, channelId, startTime, endTime,
                    definitionMode, opt, playbackFlag, playToken, device
                )
                com.lorreno.opensdk.media.RunnableRest.addTask(
                    playbackByTimeRunnable, window.handle.toString() + "PlayWindow",
                    1, 0
                )
            } else {
                // offsetTime is converted to Double and passed in the position of
                // PlaybackByFileTask's speed argument; the file task forwards that value to
                // PlayerParam as the speed.
                val playbackByFileRunnable: RunnableRest = PlaybackByFileTask(
                    deviceProxy,
                    deviceProxy.deviceRecordData, window, token, deviceId, decryptKey, channelId, fileId,
                    offsetTime.toDouble(), opt, playbackFlag, playToken, device, startTime, endTime
                )
                com.lorreno.opensdk.media.RunnableRest.addTask(playbackByFileRunnable,
                    window.handle.toString() + "PlayWindow", 1, 0
                )
            }
        }
    }

    /**
     * 设备端回放通过文件播放Task
     */
    class PlaybackByFileTask(
        private val proxy: PlayDevProxy,
        private val recordData: DeviceRecordData?, playWindow: PlayWindow, val token: String, val deviceId: String,
        var decryptKey: String, var channelId: Int, val fileId: String, var speed: Double, val useRecordPath: Boolean,
        var forceMts: Boolean, var playToken: String?, var device: Device,
        val startTime: Long, val endTime: Long
    ) : RunnableRest() {
        /**
         * Held weakly, like the route task's window, so a collected window makes run return at
         * once.
         */
        private var weakWindow: WeakReference<PlayWindow> = WeakReference(playWindow)

        /**
         * Writes a record-id request into streamInfo; without streamInfo it does nothing. The
         * encrypt values are applied in order, so a later match overwrites an earlier one. For
         * example, abilities HSEncrypt, PBSV1 and TCM give encrypt "3" with isEncrypt true, and
         * HSEncrypt alone gives "1".
         */
        private fun initFileStreamInfo() {
            val log = "PlayBackByFile"
            LCLogger.d(TAG, "$log initStreamInfo")

            if (device.streamInfo != null) {

                // 初始化使用的片段参数
                device.streamInfo.requestType = "playbackByRecordId"
                device.streamInfo.recordId = fileId
                device.streamInfo.channelId = "" + channelId

                if (device.ability.contains("HSEncrypt")) { // 能力集包含HSEncrypt，打开加密
                    device.streamInfo.encrypt = "1"
                    device.isEncrypt = true
                } else {
                    device.isEncrypt = false // 不加密
                }

                // 私有协议
                if (device.ability.contains("PBSV1")) {
                    // 优先第1版本
                    device.streamInfo.type = "PBSV1"
                    device.streamInfo.encrypt = "2"
                } else if (device.ability.contains("PBSV2")) {
                    // 降级使用第2版本
                    device.streamInfo.type = "PBSV1"
                    device.streamInfo.encrypt = "2"
                }

                // TCM设备
                if (device.ability.contains("TCM")) {
                    device.streamInfo.encrypt = "3"
                }
            }
        }

        /**
         * The recordType and recordId values are written to the report first, so even a failure
         * report describes the file that was requested.
         */
        public override fun run(loginId: Long) {
            val window = weakWindow.get() ?: return

            val log = "PlayBackByFile"

            recordData?.recordType = "file"
            recordData?.recordId = fileId

            LCLogger.d(TAG, "$log device:" + device)

            if (device != null) {
                if (device.streamInfo != null) {
                    initFileStreamInfo()
                }
            } else {
                // Same play-token rules as the route task; a device built here is used only when
                // it carries streamInfo.
                if ((playToken != null) && (playToken!!.length > 0) && checkPlayTokenKey()) {
                    val key = LCOpenSDK_Strore.getInstance().getKey()
                    if ((key != null) && (key.length > 0)) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken!!, deviceId, key)
                    }
                }
                if (device != null && device.streamInfo != null) {
                    initFileStreamInfo()
                } else {
                    // 1.获取设备资源
                    device = getDeviceStatus(token, deviceId, if (useRecordPath) "/playback/$fileId" else "")
                    if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return
                    if (mErrorCode != "0") {
                        LCLogger.e(TAG, "PlayBackByFileRunnable get DeviceInfo failed")
                        recordData?.endTime = System.currentTimeMillis().toString()
                        recordData?.code = mErrorCode
                        val t = (recordData?.endTime ?: "0").toLong()
                        val t1 = (recordData?.beginTime ?: "0").toLong()
                        val consume = t - t1
                        recordData?.consume = consume.toString()
                        if (proxy.weakPlayWindow?.get() != null) {
                            recordData!!.linkCatchUpCost = proxy.playManager.getLinkCatchUpCost()
                            recordData.streamSourceSwitchCost = proxy.playManager.getStreamSourceSwitchCost()
                        }
                        RunnableRest.ReportDataList.getInstance().saveData(recordData)
                        proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }

                    // 覆盖通道参数
                    device.streamInfo?.channelId = "" + channelId
                }
            }

            // 记录加密信息
            recordData?.encryptMode = "0"

            // The mode starts at 0. It becomes 1 for an encrypted or easy4ip device, and 3
            // whenever the ability contains TCM, overriding 1. For example, an encrypted device
            // with TCM ends at 3, and the report records "3".
            var encryptMode: Int = 0
            if ((device.isEncrypt || device.isEasy4ipDevice())) {
                encryptMode = 1
                recordData?.encryptMode = "1"
            }

            if (device.ability.contains("TCM")) {
                encryptMode = 3
                recordData?.encryptMode = "3"
            }

            if (encryptMode == 3) {
                proxy.tcmEncrypted = true
            } else {
                proxy.tcmEncrypted = false
            }

            // The TLS flag is reapplied from the saved request, so a cleared devicePlayParameter
            // turns TLS off for this attempt.
            device.setTlsEnable(if (proxy.devicePlayParameter != null) proxy.devicePlayParameter!!.isTlsEnable else false)

            // 2.获取回放地址
            LCLogger.d(TAG, "PlayBackByFileRunnable forceMts:$forceMts")
            var rtspAddress: String? = null
            // forceMts is true on the fallback attempt queued by handlePlayerResult, so the P2P
            // lookup is skipped and the relay path below is used.
            if (forceMts) {
                // 强制使用中转的MTS
                rtspAddress = null

            } else {
                var strategySessionType = 0 // 默认单路
                if ((device.ability.contains("PBSV1") /*优先第1版本*/
                            || (device.ability.contains("PBSV2")/*降级使用第2版本*/))
                ) {
                    strategySessionType = 1 // 私有协议多路
                }

                // 获取P2P地址
                rtspAddress = getP2PPlayAddress(token, deviceId, encryptMode, fileId, strategySessionType, device)
            }
            // Checked again after the lookup; a true result ends the task with no report and no
            // callback.
            if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return
            LCLogger.d(
                TAG,
                "PlayBackByFileRunnable rtspAddress:$rtspAddress  ,platForm" + device.platForm
            )

            // Taken before the relay lookups, so an address that only the relay lookup returns
            // still counts as non-P2P.
            val isP2p = rtspAddress != null // 是否开启P2P模式

            if (rtspAddress == null) {
                if (device.streamInfo != null) {
                    recordData?.optimize = true
                    // With streamInfo available, the relay URL is built from the streamAddr server
                    // parameter, and the report is marked optimize.
                    rtspAddress = getRtspUrl(device, token, deviceId, createServerParam(device.streamInfo.streamAddr), "first", -1)
                } else {
                    recordData?.optimize = false
                    // 优化参数使用不了，就清除掉优化对象，后面使用兼容方式
                    proxy.devicePlayParameter = null

                    var playAddressPath: String?

                    playAddressPath = if (TextUtils.isEmpty(fileId)) {
                        val simpleDateFormat: SimpleDateFormat =
                            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
                        val startDate: String = simpleDateFormat.format(Date(startTime))
                        val endDate: String = simpleDateFormat.format(Date(endTime))
                        "/playback/$channelId/$startDate-$endDate"
                    } else {
                        "/playback/$fileId"
                    }

                    // Suffixes are added in a fixed order. For file id "abc" on an encrypted
                    // device whose ability contains PBSV2 and TCM, the path becomes
                    // "/playback/abc/encrypt/PBSV1/TCM".
                    if (device.isEncrypt) {
                        playAddressPath = "$playAddressPath/encrypt"
                    }

                    if (device.ability.contains("PBSV1") /*优先第1版本*/
                        || device.ability.contains("PBSV2") /*降级使用第2版本*/
                    ) {
                        playAddressPath = "$playAddressPath/PBSV1"
                    }

                    if (device.ability.contains("TCM")) {
                        playAddressPath = "$playAddressPath/TCM"
                    }

                    rtspAddress = getPlayAddress(device, playAddressPath, token, deviceId, false, "first", -1, device.productId)
                }
                if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return

                // Either a non-"0" error code or an empty address is a failure. When the code is
                // "0" but the address is empty, the reported result is "-999"; otherwise the real
                // code is passed on.
                if ((mErrorCode != "0") || TextUtils.isEmpty(rtspAddress)) {
                    LCLogger.e(TAG, "PlayBackByFileRunnable get playBack address failed")
                    recordData?.endTime = System.currentTimeMillis().toString()
                    recordData?.code = mErrorCode
                    val t = (recordData?.endTime ?: "0").toLong()
                    val t1 = (recordData?.beginTime ?: "0").toLong()
                    val consume = t - t1
                    recordData?.consume = consume.toString()
                    if (recordData != null) {
                        recordData.isPrivate = device.ability.contains("PBSV1") /*优先第1版本*/
                                || device.ability.contains("PBSV2") /*降级使用第2版本*/
                    }
                    recordData?.streamType = "MTS"
                    val windowx = proxy.weakPlayWindow?.get()
                    if (windowx != null) {
                        recordData!!.linkCatchUpCost = proxy.playManager.getLinkCatchUpCost()
                        recordData.streamSourceSwitchCost = proxy.playManager.getStreamSourceSwitchCost()
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(recordData)

                    proxy.onPlayFail(
                        if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode,
                        mErrorMsg, 99
                    )
                    return
                }
            }

            // The player key is chosen here, before the platform-specific change to decryptKey
            // below, so in replay mode this task uses the decrypt key as it was given.
            var playerKey: String? = device.devLoginPassword
            if (proxy.devicePlayParameter?.isReplay ?: false) {
                playerKey = decryptKey
            }

            if (rtspAddress == null) {
                proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }

            var rtspRedirectAddress: String = rtspAddress
            // For platForm 2 the key becomes the lower-case MD5 hex, then passes through
            // Encrypter.computeSecretKey. The buffer holds up to 1024 bytes, and md5bytesLength
            // returns the length actually written, which trims the copy. If the computation fails,
            // the task ends with onPlayFail.
            if ((device.platForm == 2)) {
                // A NoSuchAlgorithmException is caught and printed, after which decryptKey keeps
                // its earlier value and playback continues.
                try {
                    val md5Key = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                    val encrypter = Encrypter()
                    encrypter.initEncrypter(0)
                    val md5bytes = ByteArray(1024)
                    val md5bytesLength = intArrayOf(1024)
                    val result = encrypter.computeSecretKey(md5Key, md5bytes, md5bytesLength)
                    if (!result) {
                        LCLogger.e("key", "computeSecretKey failed")
                        encrypter.destroyEncrypter()
                        proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }
                    encrypter.destroyEncrypter()
                    val cutMd5Bytes = ByteArray(md5bytesLength[0])
                    System.arraycopy(md5bytes, 0, cutMd5Bytes, 0, md5bytesLength[0])
                    decryptKey = String(cutMd5Bytes)
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }


            } else if ((device.platForm == 3) ||
                (device.platForm == 4)
            ) {
                // For platforms 3 and 4, encryption mode 1 uses the lowercase MD5 hex of the key;
                // any other mode replaces the key with the device id.
                if (device.encryptMode == 1) {
                    try {
                        decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else {
                    // 明文方式，使用设备ID
                    decryptKey = deviceId
                }
            }

            // The private-protocol branch also passes the device id, the TLS flag and the salt.
            // Its P2P and relay parameters are built with the same arguments; only the report's
            // streamType differs.
            if (device.ability.contains("PBSV1") /*优先第1版本*/
                || device.ability.contains("PBSV2")/*降级使用第2版本*/
            ) {
                recordData?.isPrivate = true
                var playerParam: PlayerParam
                if (isP2p) {
                    recordData?.streamType = "P2P"
                    // P2P私有 传SN
                    playerParam = PlayerParam(
                        true, rtspRedirectAddress, device.devLoginName, playerKey,
                        encryptMode, decryptKey, speed, deviceId, "",
                        0, "", device.isTlsEnable(), device.salt
                    )
                } else {
                    recordData?.streamType = "MTS"
                    playerParam = PlayerParam(
                        true, rtspRedirectAddress, device.devLoginName, playerKey,
                        encryptMode, decryptKey, speed, deviceId, "",
                        0, "", device.isTlsEnable(), device.salt
                    )
                }

                // The context and the p2p flag are set just before playAsync, so a failure event
                // for this attempt is judged against the right mode.
                playerParam.context = proxy.mContext
                proxy.p2p = isP2p

                LCLogger.d(TAG, "playerparam created")
                window.playAsync(playerParam.toJsonString())


            } else {
                recordData?.isPrivate = false
                var playerParam: PlayerParam
                // For a non-private stream, P2P passes the login name and player key, while the
                // relay form passes only address, mode, key and speed.
                if (isP2p) {
                    recordData?.streamType = "P2P"
                    playerParam = PlayerParam(
                        true, rtspRedirectAddress, device.devLoginName, playerKey,
                        encryptMode, decryptKey, speed
                    )
                } else {
                    recordData?.streamType = "MTS"
                    playerParam = PlayerParam(
                        true, rtspRedirectAddress,
                        encryptMode, decryptKey, speed
                    )
                }

                playerParam.context = proxy.mContext
                proxy.p2p = isP2p

                LCLogger.d(TAG, "playerparam created")
                window.playAsync(playerParam.toJsonString())
            }
        }

    }

    /**
     * 设备端回放通过时间播放Task
     */
    class PlaybackByTimeTask(
        private val proxy: PlayDevProxy,
        private val recordData: DeviceRecordData?, playWindow: PlayWindow,
        private val token: String, private val deviceId: String, private var decryptKey: String,
        private val channelId: Int, private val startTime: Long, private val endTime: Long,
        private val streamId: Int, private val isPlaybackPath: Boolean, private val forceMts: Boolean,
        private val playToken: String?, private var device: Device
    ) : RunnableRest() {
        /**
         * Weak link to the window, as in the other tasks.
         */
        private var weakWindow: WeakReference<PlayWindow> = WeakReference(playWindow)

        /**
         * Writes a time-range request into streamInfo, including the formatted start and end and
         * the stream id. The encrypt precedence is the same as for file playback, with TCM winning
         * over private protocol and over HSEncrypt.
         */
        private fun initTimeStreamInfo(start: String, end: String) {
            val log = "PlayBackByTime"
            LCLogger.d(TAG, "$log initStreamInfo")

            if (device.streamInfo != null) {

                // 初始化使用的时间段参数
                device.streamInfo.requestType = "playbackByTime"
                device.streamInfo.startTime = start
                device.streamInfo.endTime = end
                device.streamInfo.streamId = "" + streamId
                device.streamInfo.channelId = "" + channelId


                if (device.ability.contains("HSEncrypt")) { // 能力集包含HSEncrypt，打开加密
                    device.streamInfo.encrypt = "1"
                    device.isEncrypt = true // 加密
                } else {
                    device.isEncrypt = false // 不加密
                }

                // 私有协议
                if (device.ability.contains("PBSV1")) {
                    // 优先第1版本
                    device.streamInfo.type = "PBSV1"
                    device.streamInfo.encrypt = "2"
                } else if (device.ability.contains("PBSV2")) {
                    // 降级使用第2版本
                    device.streamInfo.type = "PBSV1"
                    device.streamInfo.encrypt = "2"
                }

                // TCM设备
                if (device.ability.contains("TCM")) {
                    device.streamInfo.encrypt = "3"
                }
            }
        }

        public override fun run(loginId: Long) {
            // The times are formatted in the default locale's time zone as yyyy_MM_dd_HH_mm_ss and
            // reused for the record id, the status path and the address path. This happens before
            // the window check, so it runs even when the task then returns.
            val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
            val start: String = simpleDateFormat.format(Date(startTime))
            val end: String = simpleDateFormat.format(Date(endTime))

            val window = weakWindow.get() ?: return

            val log = "PlayBackByTime"

            // The report's record id joins the two formatted times with a hyphen.
            recordData?.recordType = "time"
            recordData?.recordId = "$start-$end"

            LCLogger.d(
                TAG,
                "$log  startTime:$startTime  start:$start device:$device"
            )

            if (device != null) {
                if (device.streamInfo != null) {
                    initTimeStreamInfo(start, end)
                }
            } else {
                if (((playToken != null) && (playToken.length > 0) && checkPlayTokenKey())) {
                    val key = LCOpenSDK_Strore.getInstance().getKey()
                    if ((key != null) && (key.length > 0)) {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken, deviceId, key)
                    }
                }
                if (device != null && device.streamInfo != null) {
                    initTimeStreamInfo(start, end)
                } else {
                    // 1.获取设备资源
                    device = getDeviceStatus(token, deviceId, if (isPlaybackPath) "/playback/$channelId/$start-$end" else "")
                    if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return
                    if (mErrorCode != "0") {
                        LCLogger.e(TAG, "PlayBackByTimeRunnable get DeviceInfo failed")
                        recordData?.endTime = System.currentTimeMillis().toString()
                        recordData?.code = mErrorCode
                        val t = (recordData?.endTime ?: "0").toLong()
                        val t1 = (recordData?.beginTime ?: "0").toLong()
                        val consume = t - t1
                        recordData?.consume = consume.toString()
                        if (proxy.weakPlayWindow?.get() != null) {
                            recordData!!.linkCatchUpCost = proxy.playManager.getLinkCatchUpCost()
                            recordData.streamSourceSwitchCost = proxy.playManager.getStreamSourceSwitchCost()
                        }
                        RunnableRest.ReportDataList.getInstance().saveData(recordData)
                        proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }

                    // 覆盖码流ID参数
                    device.streamInfo?.streamId = "" + streamId
                }
            }

            // 记录加密信息
            recordData?.encryptMode = "0"

            // Same mode rules as file playback: 1 for an encrypted or easy4ip device, 3 when the
            // ability contains TCM.
            var encryptMode: Int = 0
            if ((device.isEncrypt || device.isEasy4ipDevice())) {
                encryptMode = 1
                recordData?.encryptMode = "1"
            }

            if (device.ability.contains("TCM")) {
                encryptMode = 3
                recordData?.encryptMode = "3"
            }

            if (encryptMode == 3) {
                proxy.tcmEncrypted = true
            } else {
                proxy.tcmEncrypted = false
            }

            device.setTlsEnable(if (proxy.devicePlayParameter != null) proxy.devicePlayParameter!!.isTlsEnable else false)

            // 2.获取回放地址
            LCLogger.d(TAG, "$log forceMts:$forceMts")
            var rtspAddress: String? = null
            if (forceMts) {
                // 强制使用中转的MTS
                rtspAddress = null

            } else if (device.isEasy4ipDevice()) {
                // easy4ip设备使用开发平台的重定向策略
                rtspAddress = getEasy4ipP2pPlayAddress(token, deviceId, channelId, start, end, device)
                // For easy4ip devices the lookup gives the play address and sets easy4ipP2p when found.
                if (rtspAddress != null) proxy.easy4ipP2p = true

            } else {
                // Used only for non-easy4ip devices when forceMts is false.
                var strategySessionType = 0 // 默认单路
                if ((device.ability.contains("PBSV1") /*优先第1版本*/
                            || (device.ability.contains("PBSV2")/*降级使用第2版本*/))
                ) {
                    strategySessionType = 1 // 私有协议多路
                }

                // 开发平台常规重定向策略
                rtspAddress = getP2PPlayAddress(
                    token, deviceId, channelId, device.isEncrypt, false,
                    encryptMode, streamId, start, end, strategySessionType, device
                )
            }
            // Checked after the address lookup; a true result ends the task with no callback.
            if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return
            LCLogger.d(
                TAG,
                "$log rtspAddress00000:$rtspAddress   ,platForm" + device.platForm
            )

            // easy4ip devices count as P2P even when no address was found, and they skip the relay
            // lookup below. Such a device with a null address, including when forceMts skipped the
            // lookup, reaches the null check further down and fails there.
            val isP2p = (rtspAddress != null || device.isEasy4ipDevice()) // 是否开启P2P模式

            if ((rtspAddress == null) && (!device.isEasy4ipDevice())) {
                if (device.streamInfo != null) {
                    recordData?.optimize = true
                    // With streamInfo present, the relay URL is built from streamAddr, as in file
                    // playback.
                    rtspAddress = getRtspUrl(
                        device, token, deviceId,
                        createServerParam(device.streamInfo.streamAddr), "first", -1
                    )
                } else {
                    recordData?.optimize = false
                    // 优化参数使用不了，就清除掉优化对象，后面使用兼容方式
                    proxy.devicePlayParameter = null

                    // Same suffix order as the file path. For channel 1 on an encrypted device, it
                    // gives "/playback/1/<start>-<end>/encrypt".
                    var playTime: String = "/playback/$channelId/$start-$end"
                    if (device.isEncrypt) {
                        playTime = "$playTime/encrypt"
                    }

                    if (device.ability.contains("PBSV1") /*优先第1版本*/
                        || device.ability.contains("PBSV2")/*降级使用第2版本*/
                    ) {
                        playTime = "$playTime/PBSV1"
                    }

                    if (device.ability.contains("TCM")) {
                        playTime = "$playTime/TCM"
                    }

                    rtspAddress = getPlayAddress(device, playTime, token, deviceId, false, "first", -1, device.productId)
                }
                if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(loginId)) return

                // Same failure report as file playback, including "-999" when the code is "0" but
                // the address is empty.
                if ((mErrorCode != "0") || TextUtils.isEmpty(rtspAddress)) {
                    LCLogger.e(TAG, "PlayBackByTimeRunnable get play address failed")
                    recordData?.endTime = System.currentTimeMillis().toString()
                    recordData?.code = mErrorCode
                    val t = (recordData?.endTime ?: "0").toLong()
                    val t1 = (recordData?.beginTime ?: "0").toLong()
                    val consume = t - t1
                    recordData?.consume = consume.toString()
                    if (recordData != null) {
                        recordData.isPrivate = device.ability.contains("PBSV1") /*优先第1版本*/
                                || device.ability.contains("PBSV2") /*降级使用第2版本*/
                    }
                    recordData?.streamType = "MTS"
                    val windowx = proxy.weakPlayWindow?.get()
                    if (windowx != null) {
                        recordData!!.linkCatchUpCost = proxy.playManager.getLinkCatchUpCost()
                        recordData.streamSourceSwitchCost = proxy.playManager.getStreamSourceSwitchCost()
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(recordData)

                    proxy.onPlayFail(
                        if (TextUtils.isEmpty(rtspAddress) && mErrorCode == "0") "-999" else mErrorCode,
                        mErrorMsg, 99
                    )
                    return
                }
            }

            LCLogger.d(
                TAG,
                "$log rtspAddress11111:$rtspAddress   ,platForm" + device.platForm
            )

            // A null address here comes from the easy4ip path, since other devices already
            // returned through the failure block above. The failure uses the current error code
            // and message.
            if (rtspAddress == null) {
                proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }

            var rtspRedirectAddress: String = rtspAddress
            // Same platform 2 key computation as file playback: on a false result it ends with
            // onPlayFail, and on a NoSuchAlgorithmException it keeps the earlier key.
            if ((device.platForm == 2)) {
                try {
                    val md5Key = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                    val encrypter = Encrypter()
                    encrypter.initEncrypter(0)
                    val md5bytes = ByteArray(1024)
                    val md5bytesLength = intArrayOf(1024)
                    val result = encrypter.computeSecretKey(md5Key, md5bytes, md5bytesLength)
                    if (!result) {
                        LCLogger.e("key", "computeSecretKey failed")
                        encrypter.destroyEncrypter()
                        proxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }
                    encrypter.destroyEncrypter()
                    val cutMd5Bytes = ByteArray(md5bytesLength[0])
                    System.arraycopy(md5bytes, 0, cutMd5Bytes, 0, md5bytesLength[0])
                    decryptKey = String(cutMd5Bytes)
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }


            } else if ((device.platForm == 3) ||
                (device.platForm == 4)
            ) {
                // Platforms 3 and 4 use the lowercase MD5 hex of the key when encryptMode is 1;
                // otherwise they use the device id.
                if (device.encryptMode == 1) {
                    try {
                        decryptKey = MD5Utils.getMD5(decryptKey).lowercase(Locale.getDefault())
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }
                } else {
                    // 明文方式，使用设备ID
                    decryptKey = deviceId
                }
            }

            // Unlike the file task, the player key is chosen after the key derivation, so replay
            // mode passes the derived key.
            var playerKey: String? = device.devLoginPassword
            if (proxy.devicePlayParameter?.isReplay ?: false) {
                playerKey = decryptKey
            }

            // Private-protocol parameters include the device id, the TLS flag and the salt; the
            // speed is fixed at 0.0 in every branch.
            if (device.ability.contains("PBSV1") /*优先第1版本*/
                || device.ability.contains("PBSV2")/*降级使用第2版本*/
            ) {
                recordData?.isPrivate = true
                var playerParam: PlayerParam
                if (isP2p) {
                    recordData?.streamType = "P2P"
                    // P2P私有 传SN
                    playerParam = PlayerParam(
                        true, rtspRedirectAddress, device.devLoginName, playerKey,
                        encryptMode, decryptKey, 0.0, deviceId, "", 0, "", device.isTlsEnable(), device.salt
                    )
                } else {
                    recordData?.streamType = "MTS"
                    playerParam = PlayerParam(
                        true, rtspRedirectAddress, device.devLoginName, playerKey,
                        encryptMode, decryptKey, 0.0, deviceId, "",
                        0, "", device.isTlsEnable(), device.salt
                    )
                }

                // The p2p flag and the context are set before play, which here is the blocking
                // call rather than playAsync.
                proxy.p2p = isP2p
                playerParam.context = proxy.mContext

                LCLogger.d(
                    TAG,
                    "isP2p:$isP2p   playerparam created"
                )
                window.play(playerParam.toJsonString())

            } else {
                recordData?.isPrivate = false
                val playerParam: PlayerParam
                // The non-private P2P form carries the login name and player key, while the relay
                // form does not.
                if (isP2p) {
                    recordData?.streamType = "P2P"
                    playerParam = PlayerParam(true, rtspRedirectAddress, device.devLoginName, playerKey, encryptMode, decryptKey, 0.0)
                } else {
                    recordData?.streamType = "MTS"
                    playerParam = PlayerParam(true, rtspRedirectAddress, encryptMode, decryptKey, 0.0)
                }

                proxy.p2p = isP2p
                playerParam.context = proxy.mContext

                LCLogger.d(
                    TAG,
                    "isP2p:$isP2p   playerparam created"
                )
                window.play(playerParam.toJsonString())
            }
        }

    }

    /**
     * Reads the device id saved in the current report; it returns null before the first
     * playDevRecord call.
     */
    override fun getDeviceId(): String? {
        if (null != deviceRecordData) {
            return deviceRecordData!!.did
        }
        return null
    }

    /**
     * Channel id from the same report, with the same null rule as getDeviceId.
     */
    override fun getChannelId(): Int? {
        if (null != deviceRecordData) {
            return deviceRecordData!!.cid
        }
        return null
    }

    /**
     * Returns true only while the current attempt is P2P. Qualifying cases are source 0 with code
     * "3" or "99", and source 5 with "401000" or "503007". For example, P2P with source 5 and code
     * "401000" gives true; the same result over the relay gives false.
     */
    private fun isP2pFallbackCode(code: String?, resultSource: Int): Boolean {
        val fallbackByGwCode = resultSource == 0 && (code == "3" || code == "99")
        val fallbackByPlayCode =
            resultSource == 5 && (code == "401000" || code == "503007")
        return isP2P() && (fallbackByGwCode || fallbackByPlayCode)
    }

    /**
     * Fallback is tested first. A qualifying P2P failure with a saved request queues the route
     * task again with forceMts true and sends no failure callback. Without fallback, "401000" from
     * source 5 falls through to the network-error branch instead. Source 3 reports the login
     * manager's error number for the device, and source 99 passes the code through. Codes not in
     * the lists produce no callback at all.
     */
    private fun handlePlayerResult(context: String, code: String?, resultSource: Int){
        LCLogger.d(TAG, "onPlayerResult code:$code,resultSource:$resultSource")

        // Unlike the other methods, this reads weakPlayWindow without a null-safe call; a
        // collected window ends the method before any callback.
        val window = weakPlayWindow.get() ?: return
        if (isP2pFallbackCode(code, resultSource) && devicePlayParameter != null) {
            // P2P失败，单路降级为MTS
            val token = devicePlayParameter!!.token
            val deviceID = devicePlayParameter!!.deviceID
            val channelID = devicePlayParameter!!.channelID
            val decryptKey = devicePlayParameter!!.decryptKey
            val fileId = devicePlayParameter!!.fileId
            val startTime = devicePlayParameter!!.startTime
            val endTime = devicePlayParameter!!.endTime
            val offsetTime = devicePlayParameter!!.offsetTime
            val definitionMode = devicePlayParameter!!.definitionMode
            val opt = devicePlayParameter!!.isOpt
            val playToken = devicePlayParameter!!.playToken

            // Rebuilt from the saved request. The last argument, true, reaches the next task as
            // forceMts, so the retry goes straight to the relay address.
            val task = PlaybackRouteTask(
                this, window, token, deviceID, channelID, decryptKey, fileId,
                startTime, endTime, offsetTime, definitionMode, opt, playToken, true
            )
            com.lorreno.opensdk.media.RunnableRest.addTask(
                task,
                window.handle.toString() + "PlayWindow",
                1,
                0
            )
        } else if (resultSource == 3) {
            // For source 3 the code from the event is replaced by the login manager's error number
            // for the saved device id; an empty id is used when no request was saved.
            val log = LoginManager.getInstance().getErrNo(devicePlayParameter?.deviceID ?: "").toString()
            onPlayFail(log, "NetSDK错误", resultSource)
        } else if (resultSource == 99) {
            onPlayFail(code, "开放平台错误", resultSource)
        } else if (resultSource == 5 &&
            (code == "-1" ||
                    code == "400000" ||
                    code == "401000" ||
                    code == "403000" ||
                    code == "404000" ||
                    code == "408000" ||
                    code == "500000" ||
                    code == "503000" ||
                    code == "503001" ||
                    code == "503006" ||
                    code == "503007" ||
                    code == "504000" ||
                    code == "1000000" ||
                    code == "1000005")
        ) {
            onPlayFail(code, "网络异常", resultSource)
        } else if (resultSource == 0 &&
            (code == "-1" ||
                    code == "99" ||
                    code == "0" ||
                    code == "1" ||
                    code == "3" ||
                    code == "7" ||
                    code == "12" ||
                    code == "101")
        ) {
            onPlayFail(code, "rtsp协议错误", resultSource)
        }
    }

    /**
     * Runs on each PlayBeganEvent. If a seek or resume is pending, or no report exists, it only
     * clears both flags, so only a fresh play saves a success. Otherwise it records the end time
     * and the consume time, using the same millisecond subtraction as the failure paths, and saves
     * the report with code "Success".
     */
    private fun reportPlaySuccess() {
        LCLogger.d("logitem", "========>${"onPlayerResultSuccessForReport"}")

        val recordData = deviceRecordData
        if (recordData == null || seeking || resuming) {
            seeking = false
            resuming = false
            return
        }

        recordData.endTime = System.currentTimeMillis().toString()
        recordData.code = "Success"

        val t: Long = recordData.endTime.toLong()
        val t1: Long = recordData.beginTime.toLong()
        val consume = t - t1
        recordData.consume = consume.toString()

        if (weakPlayWindow?.get() != null) {
            recordData.linkCatchUpCost = playManager.getLinkCatchUpCost()
            recordData.streamSourceSwitchCost = playManager.getStreamSourceSwitchCost()
        }

        RunnableRest.ReportDataList.getInstance().saveData(recordData)

        // The flags are cleared on this path too, so a seek or resume issued later starts from
        // false.
        seeking = false
        resuming = false
    }

    /**
     * Observer entry point for player events. On the main looper the event is handled directly;
     * from other threads it is posted to the base class handler.
     */
    override fun update(observable: Observable?, data: Any?) {
        // UI 回调在主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleEvent(data)
        } else {
            val proxy: PlayDevProxy = this
            handler.post { dispatchUpdate(proxy, data) }
        }
    }

    /**
     * Posted target that runs handleEvent on the captured proxy.
     */
    private fun dispatchUpdate(proxy: PlayDevProxy, data: Any?) {
        proxy.handleEvent(data)
    }

    /**
     * Dispatches by event type. With no listener set, every event is dropped, including player
     * results and began events, so neither fallback nor the success report happens.
     */
    private fun handleEvent(data: Any?) {
        if (playListener != null) {
            when (data) {
                is PlayerResultEvent -> {
                    handlePlayerResult(data.context, data.code, data.resultSource)
                }

                is ResolutionChangedEvent -> {
                    playListener?.onResolutionChanged(winID, data.width, data.height)
                }

                is PlayBeganEvent -> {
                    // The state is set and the success report is saved before onPlayBegin, so the
                    // listener already sees PLAYING and the report is stored.
                    playState = "PLAYING"
                    reportPlaySuccess() // 回调事件中判断是否播放成功，用于上报数据
                    playListener?.onPlayBegin(winID, data.context)
                }

                is RecordStopEvent -> {
                    playListener?.onRecordStop(winID, data.context, data.error)
                }

                is ReceiveDataEvent -> {
                    playListener?.onReceiveData(winID, data.context, data.len)
                }

                is StreamCallbackEvent -> {
                    playListener?.onStreamCallback(winID, data.context, data.data, data.len)
                }

                is ProgressStatusEvent -> {
                    playListener?.onProgressStatus(winID, data.context, data.logMessage)
                }

                is StreamLogInfoEvent -> {
                    playListener?.onStreamLogInfo(winID, data.context, data.logMessage)
                }

                is ConnectInfoConfigEvent -> {
                    playListener?.onConnectInfoConfig(
                        winID, data.context, data.requestId, data.ip,
                        data.localPort, data.remotePort
                    )
                }

                is PlayFinishedEvent -> {
                    playListener?.onPlayFinished(winID, data.context)
                }

                is PlayerTimeEvent -> {
                    playListener?.onPlayTime(winID, data.context, data.playTime)
                }

                is AssistFrameInfoEvent -> {
                    playListener?.onAssistFrameInfo(winID, data.assistFrameInfo)
                }
            }
        }
    }


    /**
     * TAG is the log tag shared by the proxy and its nested tasks.
     */
    companion object {
        private const val TAG = "LCOpenSDK_PlayDevProxy"
    }
}
