/*
 * Starts and manages real-time playback for one play window. playRtspReal records report data and
 * queues a PlayRealRunnableEx on the window's task queue. That runnable resolves device status,
 * chooses a P2P or MTS address, derives the decrypt key for the platform and starts the player.
 * Player events arrive through Observer.update and are moved to the main thread. PlayerResultEvent
 * goes through onPlayerResult, which may queue a retry without P2P or a replay runnable before it
 * reports failure. The proxy and its nested runnables share mRealParameter, realPlayData,
 * hasGetP2PPortSuccess, p2pTag and loginObserver, so a retry only works while the fields set by
 * earlier steps are still in place.
 */
package com.lorreno.opensdk.media.realtime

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
import com.lorreno.opensdk.base.event.IVSInfoEvent
import com.lorreno.opensdk.base.event.PlayBeganEvent
import com.lorreno.opensdk.base.event.PlayerResultEvent
import com.lorreno.opensdk.base.event.ProgressStatusEvent
import com.lorreno.opensdk.base.event.ReceiveDataEvent
import com.lorreno.opensdk.base.event.RecordStopEvent
import com.lorreno.opensdk.base.event.ResolutionChangedEvent
import com.lorreno.opensdk.base.event.StreamCallbackEvent
import com.lorreno.opensdk.base.event.StreamLogInfoEvent
import com.lorreno.opensdk.data.AudioSampleCfg
import com.lorreno.opensdk.data.Call
import com.lorreno.opensdk.data.DeviceSystemInfo
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.data.RealPlayData
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.LoginListener
import com.lorreno.opensdk.media.ModifyPTZControllerInfo
import com.lorreno.opensdk.media.PTZControllerInfo
import com.lorreno.opensdk.media.RunnableRest
import com.lorreno.opensdk.media.VideoSampleCfg
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.lorreno.opensdk.media.rest.RunnableRest.ReportDataList
import com.lorreno.opensdk.runnable.StopAsyncRunnable
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import com.lorreno.opensdk.utils.MD5Utils
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * Adds real-play start, stop, pause, resume and PTZ control to the base proxy. It also acts as an
 * Observer, turning player events into listener callbacks tagged with winID.
 */
class PlayRealProxy(playWindow: PlayWindow, winID: Int) : BasePlayProxy<LCOpenSDK_PlayRealListener>(playWindow, winID), IPlayRealProxy, Observer {
    /**
     * Built by playRtspReal and read by the P2P fallback and replay checks. It is set to null
     * after a Lorreno replay and on the non-optimized MTS path; after that, isP2PMax cannot retry
     * and both replay checks return false.
     */
    private var mRealParameter: RealPlayParameter? = null
    private var realPlayData: RealPlayData? = null
    private var loginObserver: LoginListener.ILoginObserver? = null
    /**
     * Set to true only when the Easy4ip P2P address lookup in PlayRealRunnableEx returns non-null.
     * RePlayEasy4ipRunnable requires it and sets it back to false once it has called getNetsdk.
     */
    private var hasGetP2PPortSuccess = false
    /**
     * Holds whether the last resolved stream came over P2P. isP2PMax uses it, so the P2P fallback
     * applies only to sessions that actually used P2P.
     */
    private var p2pTag: Boolean = false
    override val channelId: Int
        get() = realPlayData?.cid!!
    /**
     * Set to true when PlayRealRunnableEx chose encrypt mode 3 because the device has the TCM
     * ability.
     */
    private var isTCM = false
    /**
     * Supplies linkCatchUpCost and streamSourceSwitchCost for the success and failure reports.
     */
    private val mPlayManager = PlayManager()

    override val deviceId: String?
        get() = realPlayData?.did

    override fun setPlayListener(playListener: LCOpenSDK_PlayRealListener) {
        this.playListener = playListener
    }

    /**
     * Does nothing if the window has been collected. Tasks for one window share the key
     * "<handle>PlayWindow"; start uses 1 as the first numeric argument, stop 2, resume 4 and pause
     * 5.
     */
    override fun playRtspReal(paramReal: LCOpenSDK_ParamReal, interfaceName: String) {
        val window = weakPlayWindow?.get() ?: return
        InterfaceStatisticsData.getInstance()?.calls = (Call(interfaceName))
        // The platform is not set here. PlayRealRunnableEx fills it in later from the device
        // status, and the replay checks in onPlayerResult depend on it.
        mRealParameter = RealPlayParameter()?.setToken(paramReal.accessToken)?.setDeviceID(paramReal.deviceID)?.setDecryptKey(paramReal.psk)?.setChannelID(paramReal.channelId)?.setBateMode(paramReal.bateMode)?.setIsOpt(paramReal.isOpt)?.setPlayToken(paramReal.playToken)?.setOpenAudio(paramReal.isOpenAudio)?.setImageSize(paramReal.imageSize)?.setProductId(paramReal.productId)?.setTlsEnable(paramReal.isTlsEnable)
        // A fresh context per start and stop is attached to each PlayerParam through setContext.
        mContext = generateContext()
        window.showPlayRander()
        realPlayData = RealPlayData().apply {
            // Epoch milliseconds kept as a string. Reports later subtract it from endTime, so a
            // begin of "1000" and an end of "1850" give a consume of "850".
            beginTime = System.currentTimeMillis().toString()
            cid = paramReal.channelId
            did = paramReal.deviceID
            clientNetworkType = DeviceSystemInfo.getInstance().getNetworkType()
            mobileVersion = DeviceSystemInfo.getInstance().getMobileVersion()
        }
        LCLogger.d(TAG, "playRtspReal ==== params:$mRealParameter")
        RunnableRest.addTask(PlayRealRunnableEx(this, window, paramReal.accessToken, paramReal.deviceID, paramReal.psk, paramReal.channelId, paramReal.bateMode, paramReal.isOpt, com.lorreno.opensdk.media.rest.RunnableRest.isSupportP2P, paramReal.playToken, paramReal.isOpenAudio, paramReal.imageSize, paramReal.productId, paramReal.isTlsEnable,paramReal.isSupportVideoTalk), "${window.handle}PlayWindow", 1, 0)
    }

    /**
     * Marks the proxy STOPPED and drops the disconnect observer that the Easy4ip replay may have
     * registered before it queues the stop. The render view is hidden right away only for an
     * asynchronous stop.
     */
    override fun stopRtspReal(syncStop: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        playState = "STOPPED"
        mContext = generateContext()
        loginObserver?.apply {
            LoginListener.getInstance().unSubscribe(loginObserver)
            loginObserver = null
        }
        RunnableRest.addTask(StopAsyncRunnable(window, syncStop), "${window.handle}PlayWindow", 2, 0)
        if (!syncStop) {
            window.hidePlayRander()
        }
    }

    /**
     * Records which variant was called, then runs the window's resume or resumeAsync on the
     * window's task queue.
     */
    fun resume(isAsync: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        InterfaceStatisticsData.getInstance()?.calls = (Call(if (isAsync) "resumeAsync" else "resume"))
        RunnableRest.addTask(object : com.lorreno.opensdk.media.rest.RunnableRest() {
            override fun run(sequence: Long) {
                if (isAsync) {
                    window.resumeAsync()
                } else {
                    window.resume()
                }
            }
        }, "${window.handle}PlayWindow", 4, 0)
    }

    /**
     * Mirrors resume, using pause or pauseAsync.
     */
    fun pause(isAsync: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        InterfaceStatisticsData.getInstance()?.calls = (Call(if (isAsync) "pauseAsync" else "pause"))
        RunnableRest.addTask(object : com.lorreno.opensdk.media.rest.RunnableRest() {
            override fun run(sequence: Long) {
                if (isAsync) {
                    window.pauseAsync()
                } else {
                    window.pause()
                }
            }
        }, "${window.handle}PlayWindow", 5, 0)
    }

    /**
     * Uses realPlayData.streamAddr, which stays null until a play path has resolved a stream
     * address.
     */
    fun controlMovePTZ(ptzControllerInfo: PTZControllerInfo) {
        val window = weakPlayWindow?.get() ?: return
        RunnableRest.addTask(object : com.lorreno.opensdk.media.rest.RunnableRest() {
            override fun run(sequence: Long) {
                val controllerInfo = ModifyPTZControllerInfo()
                controllerInfo.actionPTZControl(realPlayData?.streamAddr, ptzControllerInfo)
            }
        }, "${window.handle}PlayWindow", 1, 0)

    }

    override fun isP2P(): Boolean {
        return p2pTag
    }

    /**
     * 判断是否为P2P连接受限，受限时改用非P2P方式重新播放
     *
     * @param code code
     * @param resultSource 结果来源
     */
    private fun isP2PMax(code: String, resultSource: Int): Boolean {
        // Example: with p2pTag true, source 0 with code "3" is true, and so is source 5 with code
        // "503007". Source 5 with code "3" is false. When p2pTag is false the result is always
        // false.
        val netErrorRetry = resultSource == 0 && (code == "3" || code == "99")
        val onLineNumberLimit = resultSource == 5 && (code == "401000" || code == "503007")
        return isP2P() && (netErrorRetry || onLineNumberLimit)
    }

    private fun isReplayWithEasy4ip(code: String?): Boolean {
        // The return inside run exits the method. A null mRealParameter or another platform falls
        // through to false.
        mRealParameter?.takeIf { it.getPlatForm() == 0 || it.getPlatForm() == 1 }?.run {
            // 平台0/1：除4和1000以外的播放结果都会触发重新播放
            return code != "4" && code != "1000"
        }
        return false
    }

    private fun isReplayWithLorreno(code: String?): Boolean {
        // Only network-type codes "3" and "99" trigger a Lorreno replay on platforms 2 to 4.
        mRealParameter?.takeIf { it.getPlatForm() == 2 || it.getPlatForm() == 3 || it.getPlatForm() == 4 }?.run {
            return code == "3" || code == "99"
        }
        return false
    }

    /**
     * Reports failure exactly like the end of a session: it drops the login observer, sets STOPPED
     * and calls the listener on the main thread, posting through handler when called from a
     * worker.
     */
    override fun onPlayFail(errorCode: String?, errorMsg: String?, resultSource: Int) {
        loginObserver?.apply {
            LoginListener.getInstance().unSubscribe(loginObserver)
            loginObserver = null
        }
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, errorCode, errorMsg, resultSource)
        } else {
            handler.post { playListener?.onPlayFail(winID, errorCode, errorMsg, resultSource) }
        }

    }

    /**
     * Called by PlayRealRunnableEx before any network work, so the listener sees LOADING on the
     * main thread.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post {
                playListener?.onPlayLoading(winID)
            }
        }
    }

    /**
     * The order matters. The P2P fallback is tried first, then the platform 2–4 replay, then the
     * platform 0/1 replay, and only after that is the code mapped to a failure. The platform 0/1
     * check is true for any code except "4" and "1000", so the when block is reached only when
     * mRealParameter is null, the platform is outside 0–4, a platform 0/1 code is "4" or "1000",
     * or a platform 2–4 code is neither "3" nor "99".
     */
    private fun onPlayerResult(action: String, code: String, resultSource: Int) {
        LCLogger.d(TAG, "onPlayerResult code:$code  resultSource:$resultSource")
        val window = weakPlayWindow?.get() ?: return
        if (isP2PMax(code, resultSource)) {
            // The return sits inside apply, so when mRealParameter is null control falls through
            // to the replay checks and the when block. The rebuilt runnable passes priorityP2P
            // false and leaves isSupportVideoTalk at its default of false.
            mRealParameter?.apply {
                RunnableRest.addTask(PlayRealRunnableEx(this@PlayRealProxy, window, token, deviceID, decryptKey, channelID, bateMode, isOpt, false, playToken, isOpenAudio, imageSize, productId, isTlsEnable), "${window.handle}PlayWindow", 1, 0)
                return
            }
        }
        if (isReplayWithLorreno(code)) {
            // stopRtspReal(false) hides the render view, changes mContext and sets STOPPED, so the
            // view is shown again before the replay is queued behind the stop.
            stopRtspReal(false)
            window.showPlayRander()
            RunnableRest.addTask(RePlayLorrenoRunnable(this, window), "${window.handle}PlayWindow", 1, 0)
            return
        }
        if (isReplayWithEasy4ip(code)) {
            // Unlike the Lorreno branch, the current stream is not stopped first.
            window.showPlayRander()
            RunnableRest.addTask(RePlayEasy4ipRunnable(this, window), "${window.handle}PlayWindow", 1, 0)
            return
        }
        // Example: PlayRealRunnableEx reports ("", "0", 99) for an Easy4ip device. On platform 0
        // or 1, isReplayWithEasy4ip already returned true; on platforms 2 to 4 this case reports
        // failure with code "0". Codes not listed for sources 5 and 0 produce no callback.
        when (resultSource) {
            99 -> onPlayFail(code, "开放平台错误", resultSource)
            // Ignores the player's code and reports the error number LoginManager holds for the
            // device ID, which is an empty string when there are no parameters.
            3 -> onPlayFail(LoginManager.getInstance().getErrNo(mRealParameter?.getDeviceID().orEmpty()).toString(), "NetSDK错误", resultSource)
            5 -> {
                if (code == "-1" || code == "400000" || code == "401000"
                        || code == "403000" || code == "404000" || code == "408000"
                        || code == "500000" || code == "503000" || code == "503001"
                        || code == "503006" || code == "503007" || code == "504000"
                        || code == "1000000" || code == "1000005") {
                    onPlayFail(code, "网络异常", resultSource)
                }
            }
            0 -> {
                if (code == "-1" || code == "99" || code == "0" || code == "1" || code == "3" || code == "7" || code == "12" || code == "101") {
                    onPlayFail(code, "rtsp协议错误", resultSource)
                }
            }
        }
    }

    /**
     * Runs on PlayBeganEvent. It completes realPlayData with code "Success" and the elapsed time,
     * and adds the PlayManager costs only while the window is still alive.
     */
    private fun onPlayerResultSuccessForReport() {
        LCLogger.d(TAG,"========>onPlayerResultSuccessForReport")
        realPlayData?.run {
            endTime = System.currentTimeMillis().toString()
            code = "Success"
            consume = (endTime.toLong() - beginTime.toLong()).toString()
            weakPlayWindow?.get()?.let {
                linkCatchUpCost = mPlayManager.linkCatchUpCost
                streamSourceSwitchCost = mPlayManager.streamSourceSwitchCost
            }
            ReportDataList.getInstance().saveData(realPlayData)
        }
    }

    /**
     * Player events can arrive on any thread; each one is handled on the main thread so listener
     * callbacks and state changes stay on one thread.
     */
    override fun update(o: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            this.handler.post { switchMainThread(arg) }
        }
    }

    private fun switchMainThread(o: Any) {
        // Events are dropped, not queued, while no listener is set.
        if (playListener == null) {
            return
        }
        when (o) {
            is PlayerResultEvent -> {
                onPlayerResult(o.context, o.code, o.resultSource)
            }
            is ResolutionChangedEvent -> {
                playListener!!.onResolutionChanged(winID, o.width, o.height)
            }
            is PlayBeganEvent -> {
                // The state is set and the report saved before the listener hears onPlayBegin.
                playState = "PLAYING"
                onPlayerResultSuccessForReport()
                playListener!!.onPlayBegin(winID, o.context)
            }
            is RecordStopEvent -> {
                playListener!!.onRecordStop(winID, o.context, o.error)
            }
            is ReceiveDataEvent -> {
                playListener!!.onReceiveData(winID, o.context, o.len)
            }
            is StreamCallbackEvent -> {
                playListener!!.onStreamCallback(winID, o.context, o.data, o.len)
            }
            is IVSInfoEvent -> {
                val ivsInfo = o.ivsInfo
                try {
                    // Expects text such as "PtzLimitStatus[1, -1]". The bracket content "1, -1"
                    // loses its spaces and splits into ["1", "-1"], which calls onIVSInfo with 2
                    // for pan and then 0 for tilt. Values other than 1 and -1 are ignored.
                    if (ivsInfo != null && ivsInfo.contains("PtzLimitStatus")) {
                        val subStr = ivsInfo.substring(ivsInfo.indexOf("[") + 1, ivsInfo.indexOf("]"))
                        val status = subStr.replace(" ", "").split(",").toTypedArray()
                        if (status.size != 2) {
                            return
                        }
                        val pan = status[0]
                        val tilt = status[1]
                        // Pan 1 maps to 2 and pan -1 maps to 3. Tilt 1 maps to 1 and tilt -1 maps
                        // to 0 below.
                        if (pan == "1" || pan == "-1") {
                            if (pan == "1") {
                                playListener!!.onIVSInfo(winID, 2)
                            } else {
                                playListener!!.onIVSInfo(winID, 3)
                            }
                        }

                        if (tilt == "1" || tilt == "-1") {
                            if (tilt == "1") {
                                playListener!!.onIVSInfo(winID, 1)
                            } else {
                                playListener!!.onIVSInfo(winID, 0)
                            }
                        }
                    }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            is ProgressStatusEvent -> {
                playListener!!.onProgressStatus(winID, o.context, o.logMessage)
            }
            is StreamLogInfoEvent -> {
                playListener!!.onStreamLogInfo(winID, o.context, o.logMessage)
            }
            is ConnectInfoConfigEvent -> {
                playListener!!.onConnectInfoConfig(winID, o.context, o.requestId, o.ip, o.localPort, o.remotePort)
            }
            is AssistFrameInfoEvent -> {
                playListener!!.onAssistFrameInfo(winID, o.getAssistFrameInfo())
            }
            else -> {
            }
        }
    }


    /**
     * Queued by onPlayerResult for platforms 2 to 4 on codes "3" and "99". It requests device
     * status with an empty query, builds an address with link type "first" and plays synchronously
     * through window.play. It always clears mRealParameter at the end, so later results for this
     * session cannot trigger another replay or P2P retry.
     */
    class RePlayLorrenoRunnable(private val realProxy: PlayRealProxy, window: PlayWindow) : com.lorreno.opensdk.media.rest.RunnableRest() {
        private val weakPlayWindow: WeakReference<PlayWindow> = WeakReference(window)
        override fun run(sequence: Long) {
            val window = this.weakPlayWindow!!.get() ?: return
            // Without parameters there is no token or device ID to replay with, so it reports
            // failure with source 99.
            if (realProxy.mRealParameter == null) {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }
            val deviceStatus = getDeviceStatus(realProxy.mRealParameter!!.token, realProxy.mRealParameter!!.deviceID, "")
            // Checked after each network call. When RunnableRest.getBreakPoint(sequence) is true,
            // the runnable returns with no callback.
            if (RunnableRest.getBreakPoint(sequence)) {
                return
            }
            if (mErrorCode != ("0")) {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }

            // Example: channel 0, bateMode 1, an encrypted device with RTSV2 and TCM gives
            // "/real/0/1/encrypt/RTSV1/TCM". RTSV2 also adds "/RTSV1".
            var playUri = "/real/" + realProxy.mRealParameter!!.channelID + "/" + realProxy.mRealParameter!!.bateMode
            if (deviceStatus!!.isEncrypt) {
                playUri += "/encrypt"
            }
            if (deviceStatus.ability.contains("RTSV1") || deviceStatus.ability.contains("RTSV2")) {
                playUri += "/RTSV1"
            }
            if (deviceStatus.ability.contains("TCM")) {
                playUri += "/TCM"
            }
            deviceStatus.setTlsEnable(if (realProxy.mRealParameter != null && realProxy.mRealParameter!!.isTlsEnable()) true else false)
            var rtspAddress = getPlayAddress(deviceStatus, playUri, realProxy.mRealParameter!!.token, realProxy.mRealParameter!!.deviceID, false, "first", -1, deviceStatus.productId)
            if (RunnableRest.getBreakPoint(sequence)) {
                return
            }
            if (rtspAddress != null) {
                // TCM overrides the encrypted flag, so an encrypted TCM device gets mode 3 rather
                // than 1.
                var encryptMode = if (deviceStatus.isEncrypt) 1 else 0
                if (deviceStatus.ability.contains("TCM")) {
                    encryptMode = 3
                }
                val rtspType = if (deviceStatus!!.ability.contains("RTSV1") || deviceStatus.ability.contains("RTSV2")) 1 else 0
                val url = getOptionalP2PUri(rtspType, "first", realProxy.mRealParameter!!.channelID, realProxy.mRealParameter!!.bateMode, encryptMode,realProxy.mRealParameter!!.imageSize)
                // Devices with a PBSV or RTSV ability get the constructor that carries TLS, the
                // URL and the salt; others get the short form.
                val playerParam = if (deviceStatus.ability.contains("PBSV1") || deviceStatus.ability.contains("RTSV1") || deviceStatus.ability.contains("PBSV2") || deviceStatus.ability.contains("RTSV2"))
                    PlayerParam(false, rtspAddress, "", "", encryptMode, realProxy.mRealParameter!!.deviceID, 0.0, realProxy.mRealParameter!!.deviceID, "", 0, "", realProxy.mRealParameter!!.isTlsEnable(), url, false, deviceStatus.salt)
                else
                    PlayerParam(false, rtspAddress, encryptMode, realProxy.mRealParameter!!.deviceID, 0.0, url, false)
                playerParam.setContext(realProxy.mContext)
                // Stores the address both globally and in realPlayData, which is where
                // controlMovePTZ reads it.
                com.lorreno.opensdk.media.rest.RunnableRest.streamAddr = deviceStatus.streamInfo?.streamAddr
                realProxy.realPlayData?.streamAddr = deviceStatus.streamInfo?.streamAddr
                LCLogger.d(TAG, "RePlayLorrenoRunnable  " + playerParam.toJsonString())
                window.play(playerParam.toJsonString())
            } else {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
            }
            realProxy.mRealParameter = null
        }

    }

    /**
     *  第一步获取p2pPort
     *  第二步播放p2p
     */
    class RePlayEasy4ipRunnable(private val realProxy: PlayRealProxy, window: PlayWindow) : com.lorreno.opensdk.media.rest.RunnableRest() {
        private val weakPlayWindow: WeakReference<PlayWindow> = WeakReference(window)
        override fun run(sequence: Long) {
            val window = this.weakPlayWindow!!.get() ?: return
            // Every early failure here uses code "4" and source 99, which the listener receives
            // directly.
            if (realProxy.mRealParameter == null) {
                LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[The videoParameter is null]")
                realProxy.onPlayFail("4", mErrorMsg, 99)
                return
            }
            if (!realProxy.hasGetP2PPortSuccess) {
                LCLogger.e(TAG, " RePlayEasy4ipRunnable, Replay failed:[Get p2p Port failed]")
                realProxy.onPlayFail("4", mErrorMsg, 99)
                return
            }
            // The returned status is not used; only mErrorCode is checked afterwards.
            getDeviceStatus(realProxy.mRealParameter!!.token, realProxy.mRealParameter!!.deviceID, "")
            if (RunnableRest.getBreakPoint(sequence)) {
                return
            }
            if (mErrorCode != ("0")) {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }
            val netsdk = getNetsdk(realProxy.mRealParameter!!.token, realProxy.mRealParameter!!.deviceID, 0)
            // Cleared before the handle is checked, so another replay needs a new successful port
            // lookup from PlayRealRunnableEx.
            realProxy.hasGetP2PPortSuccess = false
            if (netsdk == 0L) {
                realProxy.onPlayFail("3", mErrorMsg, 99)
                return
            }

            val playerParam = PlayerParam(realProxy.mRealParameter!!.channelID, realProxy.mRealParameter!!.bateMode, netsdk)
            playerParam.setContext(realProxy.mContext)
            // A synchronous play. Any non-zero result is reported as failure code "4".
            val playResult = window.play(playerParam.toJsonString())
            if (playResult != 0) {
                LCLogger.e(TAG, "RePlayEasy4ipRunnable, real rePlay failed")
                realProxy.onPlayFail("4", mErrorMsg, 99)
                return
            }

            // Registered only after a successful play. Both stopRtspReal and onPlayFail
            // unsubscribe it, so a disconnect is reported at most while this session is active.
            realProxy.loginObserver = object : LoginListener.ILoginObserver {
                override fun onLoginResult(loginResult: Int, deviceSn: String, loginType: Int) {}
                override fun onNetSDKDisconnect(deviceSn: String) {
                    realProxy.onPlayFail("4", mErrorMsg, 99)
                }
            }
            LoginListener.getInstance().subscribe(realProxy.loginObserver, realProxy.mRealParameter!!.deviceID)
        }
    }

    /**
     * Does the main stream setup for playRtspReal and for the P2P fallback. priorityP2P starts as
     * RunnableRest.isSupportP2P and is false on fallback; decryptKey starts as the psk and is
     * rewritten per platform before PlayerParam is built.
     */
    class PlayRealRunnableEx(private val realProxy: PlayRealProxy, window: PlayWindow, val token: String, val deviceID: String, var decryptKey: String, val channelID: Int, val bateMode: Int, val isOpt:Boolean, var priorityP2P: Boolean, val playToken : String?, val isOpenAudio:Boolean, private val imageSize:Int, private var productId:String, val tlsEnable: Boolean, val isSupportVideoTalk: Boolean? = false ) : com.lorreno.opensdk.media.rest.RunnableRest() {
        private val weak = WeakReference(window)
        override fun run(sequence: Long) {
            LCLogger.i(TAG, "==== optimaze getStream begain time : priorityP2P:$priorityP2P")
            val window = this.weak.get() ?: return
            var talkCfg: AudioSampleCfg? = null
            var videoCfg: VideoSampleCfg? = null
            // 本次是否通过P2P取流，降级到MTS时置为false
            var isP2PStream = true
            // Video talk forces the non-P2P path and creates sample configs, which only the
            // RTSV1/RTSV2 PlayerParam constructors take.
            if (isSupportVideoTalk == true) {
                talkCfg = AudioSampleCfg()
                videoCfg = VideoSampleCfg(240, 320, 2, 2, 15, true)
                priorityP2P = false
                isP2PStream = false
            }

            realProxy.onPlayLoading()
            var device : Device? = null
            // A device is decoded from the play token only when the token is non-empty,
            // checkPlayTokenKey passes and the stored key is non-empty. Otherwise device stays
            // null and the status request below is used.
            if(playToken != null && playToken.length > 0)
            {
                LCLogger.d(TAG, "PlayTokenToObject playToken is not null")
                if(com.lorreno.opensdk.media.rest.RunnableRest.checkPlayTokenKey()){
                    var playTokenKey = LCOpenSDK_Strore.getInstance().key
                    if(playTokenKey != null && playTokenKey.length > 0)
                    {
                        device = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(playToken,deviceID,playTokenKey)
                    }

                }
            }

            LCLogger.d(TAG, "PlayTokenToObject device:$device")
            if(device == null || device?.streamInfo == null)
            {
                // Example: with isOpt true, channel 2 and bateMode 0, the query is "/real/2/0";
                // with isOpt false it is empty.
                val query = if (isOpt) "/real/" + channelID + "/" + bateMode else ""
                 device = getDeviceStatus(token, deviceID, query)

                if (RunnableRest.getBreakPoint(sequence)) {
                    return
                }
                if (mErrorCode != ("0")) {
                    LCLogger.e(TAG, "playRtspReal get DeviceInfo failed ")
                    realProxy.realPlayData?.endTime = System.currentTimeMillis().toString()
                    realProxy.realPlayData?.code = mErrorCode
                    // The elvis defaults keep toLong from seeing null, so a missing realPlayData
                    // yields "0" rather than an exception.
                    realProxy.realPlayData?.consume = ((realProxy.realPlayData?.endTime ?: "0").toLong() - (realProxy.realPlayData?.beginTime ?: "0").toLong()).toString()
                    realProxy.weakPlayWindow?.get()?.let {
                        realProxy.realPlayData!!.linkCatchUpCost = realProxy.mPlayManager.linkCatchUpCost
                        realProxy.realPlayData!!.streamSourceSwitchCost = realProxy.mPlayManager.streamSourceSwitchCost
                    }
                    ReportDataList.getInstance().saveData(realProxy.realPlayData)
                    realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                    return
                }
            }else{
                LCLogger.d(TAG, "playReal routing new optimize...")
                // A device decoded from the token gets its stream fields filled in locally. For
                // abilities "HSEncrypt,RTSV2,TCM", encrypt ends as "3" because each later check
                // overwrites it, while isEncrypt stays true.
                device?.streamInfo?.channelId=("" + channelID)
                device?.streamInfo?.requestType="real"
                device?.streamInfo?.streamId=(""+bateMode)
                if (device?.ability!!.contains("HSEncrypt")) {
                    device?.streamInfo?.encrypt=("1")
                    device?.isEncrypt=(true)
                } else {
                    device?.isEncrypt=(false)
                }
                if (device?.ability!!.contains("RTSV1") || device?.ability!!.contains("RTSV2")) {
                    device?.streamInfo?.type=("RTSV1")
                    device?.streamInfo?.encrypt=("2")
                }
                if (device?.ability!!.contains("TCM")) {
                    device?.streamInfo?.encrypt=("3")
                }
            }
            LCLogger.d(TAG, "device.ability: ${device?.ability}")
            device?.productId = productId
            device?.setTlsEnable(tlsEnable)
            realProxy.realPlayData?.encryptMode = 0
            // Easy4ip devices count as encrypted even without isEncrypt. TCM then overrides either
            // value with 3, and realPlayData mirrors the result for reporting.
            var encryptMode = if (device?.isEncrypt!! || device?.isEasy4ipDevice()!!) 1 else 0
            if (encryptMode == 1) {
                realProxy.realPlayData?.encryptMode = 1
            }
            if (device!!.ability.contains("TCM")) {
                encryptMode = 3
                realProxy.realPlayData?.encryptMode = 3
            }
            realProxy.isTCM = encryptMode == 3
            // Example: an IPC with TSVS gives "second". But a device with RTSV1, TSVS, no TSVO and
            // neither TSV1 nor TSV2 is recomputed to "first".
            var linkType = if (device!!.ability.contains("TSVS") && device!!.deviceCatalog != "NVR") "second" else "first"
            LCLogger.d(TAG, "444444inkType: $linkType" + "  " + this.priorityP2P)
            if (device!!.ability.contains("RTSV1") || device!!.ability.contains("RTSV2")) {
                if (!device?.ability!!.contains("TSVO")) {
                    linkType = if (device!!.hasOneOfAbilitys("TSV1", "TSV2")) "second" else "first"
                }
            }
            // The replay checks in onPlayerResult read this platform, so they only choose a branch
            // once this line has run.
            realProxy.mRealParameter?.run {
                platForm= device?.platForm!!
            }

            var rtspAddress: String? = null
            if (this.priorityP2P) {
                LCLogger.e(TAG, "PlayRealRunnableEx p2p start")
                // Easy4ip devices are not played here. The synthetic result ("", "0", 99) goes to
                // onPlayerResult, which on platform 0 or 1 queues RePlayEasy4ipRunnable to do the
                // actual play, and on other platforms reports failure "0".
                if (device?.isEasy4ipDevice()!!) {
                    val p2pPlayAddress = getEasy4ipP2PPlayAddress(token, deviceID, channelID, bateMode, device)
                    if (p2pPlayAddress != null) {
                        realProxy.hasGetP2PPortSuccess = true
                    }
                    realProxy.p2pTag = isP2PStream
                    realProxy.onPlayerResult("", "0", 99)
                    return
                }

                rtspAddress = getP2PPlayAddress(token, deviceID, channelID, encryptMode, bateMode, if (device?.ability!!.contains("RTSV1") || device?.ability!!.contains("RTSV2")) 1 else 0, device, linkType,imageSize)
            }

            if (RunnableRest.getBreakPoint(sequence)) {
                return
            }

            LCLogger.d(TAG, "rtspAddress: $rtspAddress,isEasy4ipDevice:${device?.isEasy4ipDevice()}")
            // The MTS path runs when P2P was skipped or gave no address. Easy4ip devices never
            // take it, so a null address for them fails at the check below.
            if (rtspAddress == null && !device?.isEasy4ipDevice()!!) {
                if (device?.streamInfo != null) {
                    realProxy.realPlayData?.setOptimize(true)
                    LCLogger.d(TAG, "streamInfo = "+device?.streamInfo!!)
                    LCLogger.d(TAG,"getDeviceStatus, streamAddrs: " + device?.streamInfo!!.streamAddr + ", platform: " + device?.platForm + ", channelId: " + device?.streamInfo!!.channelId)
                    // The optimized path builds the URL from the streamInfo address returned with
                    // the device status or token, instead of making another address request.
                    rtspAddress = getRtspUrl(device, token, deviceID, com.lorreno.opensdk.media.rest.RunnableRest.createServerParam(device?.streamInfo!!.streamAddr), linkType,imageSize)
                } else {
                    realProxy.realPlayData?.setOptimize(false)
                    // On this path mRealParameter is cleared before the request, so later player
                    // results neither retry without P2P nor replay.
                    realProxy.mRealParameter = null
                    var playUri = "/real/$channelID/$bateMode"
                    if (device?.isEncrypt!!) {
                        playUri += "/encrypt"
                    }
                    if (device?.ability!!.contains("RTSV1") || device?.ability!!.contains("RTSV2")) {
                        playUri += "/RTSV1"
                    }
                    if (device?.ability!!.contains("TCM")) {
                        playUri += "/TCM"
                    }
                    playUri += "/assistStream"
                    rtspAddress = getPlayAddress(device, playUri, token, deviceID, false, linkType,imageSize,device.productId)
                }

                LCLogger.e(TAG, "PlayRealRunnableEx MTS end:" + rtspAddress)
                if (RunnableRest.getBreakPoint(sequence)) {
                    return
                }

                if (mErrorCode != ("0") || TextUtils.isEmpty(rtspAddress)) {
                    LCLogger.e(TAG, "playRtspReal get play address failed")
                    realProxy.realPlayData?.endTime = System.currentTimeMillis().toString()
                    realProxy.realPlayData?.code = mErrorCode
                    realProxy.realPlayData?.consume = ((realProxy.realPlayData?.endTime ?: "0").toLong() - (realProxy.realPlayData?.beginTime ?: "0").toLong()).toString()
                    realProxy.realPlayData?.streamType = "MTS"
                    realProxy.realPlayData?.setPrivate(device?.ability!!.contains("RTSV1") || device?.ability!!.contains("RTSV2"))
                    realProxy.weakPlayWindow?.get()?.let {
                        realProxy.realPlayData!!.linkCatchUpCost = realProxy.mPlayManager.linkCatchUpCost
                        realProxy.realPlayData!!.streamSourceSwitchCost = realProxy.mPlayManager.streamSourceSwitchCost
                    }
                    ReportDataList.getInstance().saveData(realProxy.realPlayData)
                    // An empty address with mErrorCode "0" would otherwise look like success, so
                    // it is reported as "-999".
                    realProxy.onPlayFail(if (TextUtils.isEmpty(rtspAddress) && mErrorCode.equals("0")) "-999" else mErrorCode, mErrorMsg, 99)
                    return
                }

                // The address now comes from MTS, which selects the MTS stream type and
                // constructors below.
                isP2PStream = false
            }

            LCLogger.d(TAG, "rtspAddress: $rtspAddress,device.platForm:${device?.platForm}")
            if (rtspAddress == null) {
                realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                return
            }
            // Platform 2 turns the lowercase MD5 of the key into a secret from Encrypter. The
            // length array goes in holding the 1024-byte buffer size and comes back holding the
            // bytes written. ISO-8859-1 maps each byte to one char. If NoSuchAlgorithmException is
            // thrown, the key is left unchanged.
            when (device?.platForm) {
                2 -> {
                    try {
                        val decryptKey_tmp = MD5Utils.getMD5(decryptKey)
                        val compair = decryptKey_tmp!!.lowercase(Locale.getDefault())
                        val secretKey = ByteArray(256 * 4)
                        val secrectKeyLength = intArrayOf(256 * 4)
                        val encrypter = Encrypter()
                        encrypter.initEncrypter(0)
                        if (!encrypter.computeSecretKey(compair, secretKey, secrectKeyLength)) {
                            LCLogger.e(Companion.TAG, "computeSecretKey failed")
                            encrypter.destroyEncrypter()
                            realProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                            return
                        }
                        encrypter.destroyEncrypter()
                        val result = ByteArray(secrectKeyLength[0])
                        System.arraycopy(secretKey, 0, result, 0, result.size)
                        decryptKey = String(result, Charsets.ISO_8859_1)
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    }

                }
                // Platforms 3 and 4 use the lowercase MD5 of the key for encrypt mode 1 and the
                // device ID otherwise. Other platforms keep the psk.
                3, 4 -> try {
                    if (device?.encryptMode == 1) {
                        val md5Key = MD5Utils.getMD5(decryptKey)
                        decryptKey = md5Key.lowercase(Locale.getDefault())
                    } else {
                        decryptKey = deviceID
                    }

                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }

            }
            // rtspType is 1 for RTSV1 or RTSV2 devices and 0 otherwise. With the link type,
            // channel, bateMode, encrypt mode and image size, it selects the optional P2P URI
            // given to the player.
            val rtspType = if (device?.ability!!.contains("RTSV1") || device?.ability!!.contains("RTSV2")) 1 else 0
            val url = getOptionalP2PUri(rtspType, linkType, channelID, bateMode, encryptMode,imageSize)
            val playerParam: PlayerParam
            if (device?.ability!!.contains("RTSV1") || device?.ability!!.contains("RTSV2")) {
                realProxy.realPlayData?.setPrivate(true)
                // Only the "second" link passes 1 and an ID of the form "<deviceID>+<channelID>",
                // for example "dev1+0"; "first" passes 0 and an empty string.
                if (linkType == "second") {
                    if (isP2PStream) {
                        realProxy.realPlayData?.streamType = ("P2P")
                    } else {
                        realProxy.realPlayData?.streamType = ("MTS")
                    }
                        playerParam = PlayerParam(false, rtspAddress!!, device!!.devLoginName, device!!.devLoginPassword, encryptMode, decryptKey, 0.0, deviceID, "", 1, deviceID + "+" + channelID,tlsEnable, url, false,device!!.salt,talkCfg,videoCfg)
                } else {
                    if (isP2PStream) {
                        realProxy.realPlayData?.streamType = ("P2P")
                    } else {
                        realProxy.realPlayData?.streamType = ("MTS")
                    }
                    playerParam = PlayerParam(false, rtspAddress!!,device!!.devLoginName, device!!.devLoginPassword, encryptMode, decryptKey, 0.0, deviceID, "", 0, "",tlsEnable, url, false,device!!.salt,talkCfg,videoCfg)
                }
            } else {
                realProxy.realPlayData?.setPrivate(false)
                // Non-RTSV devices use different constructors for P2P and MTS, and only the MTS
                // one takes tlsEnable.
                if (isP2PStream) {
                    realProxy.realPlayData?.streamType = ("P2P")
                    playerParam = PlayerParam(false, rtspAddress!!, device!!.devLoginName,device!!.devLoginPassword, encryptMode, decryptKey,0.0,  url,false)

                } else {
                    realProxy.realPlayData?.streamType = ("MTS")
                    playerParam = PlayerParam(false, rtspAddress!!, encryptMode, decryptKey, 0.0, url, false,tlsEnable)

                }
            }
            // Set before playing, so a later failure result can be matched against P2P in
            // isP2PMax.
            realProxy.p2pTag = isP2PStream
            com.lorreno.opensdk.media.rest.RunnableRest.streamAddr = device?.streamInfo?.streamAddr
            realProxy.realPlayData?.streamAddr = device?.streamInfo?.streamAddr
            playerParam.setContext(realProxy.mContext)
            LCLogger.d(TAG, "streamType:${realProxy.realPlayData?.streamType}")
            window.playAsync(playerParam.toJsonString())
            // Audio is started after the asynchronous play has been requested, and only when the
            // caller asked for it.
            if(isOpenAudio){
                window.playAudio()
            }
        }
    }

    companion object {

        /**
         * Log tag shared by the proxy and its nested runnables.
         */
        private const val TAG = "LCOpenSDK_PlayRealProxy"
    }

}
