/*
 * Plays cloud recordings in one play window and turns player events into listener callbacks.
 * playCloud builds a CloudPlayParameter and a fresh report record, then queues a
 * PlayCloudRunnableEx that resolves device info, fetches the cloud play address and domain, picks
 * an encryption mode and password, and passes a JSON PlayerParam to the window. Pause, resume,
 * seek and stop are queued under the same per-window key with different numeric arguments, while
 * setPlaySpeed calls the window directly. Player events come in through Observer.update and move
 * to the main thread before switchMainThread forwards them with the window id. The proxy and its
 * runnable share cloudRecordData, which is saved to the report list on the first PlayBeganEvent of
 * a play or on a failure path.
 */
package com.lorreno.opensdk.media.cloud

import android.os.Looper
import android.text.TextUtils
import com.lorreno.common.log.LCLogger
import com.lorreno.common.play.PlayManager
import com.lorreno.common.play.PlayWindow
import com.lorreno.common.play.PlayerParam
import com.lorreno.opensdk.base.BasePlayProxy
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
import com.lorreno.opensdk.data.CloudRecordData
import com.lorreno.opensdk.data.DeviceSystemInfo
import com.lorreno.opensdk.data.InterfaceStatisticsData
import com.lorreno.opensdk.media.Device
import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord
import com.lorreno.opensdk.media.LCOpenSDK_Strore
import com.lorreno.opensdk.media.cloud.listener.IPlayCloudProxy
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener
import com.lorreno.opensdk.media.rest.RunnableRest
import com.lorreno.opensdk.utils.LCOpenSDK_DeviceInfo_Util
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer

/**
 * Holds the play window only through the base class's weakPlayWindow, so every public action first
 * checks that the window still exists and returns quietly if it has been collected.
 */
class PlayCloudProxy(playWindow: PlayWindow, winId: Int) :
    BasePlayProxy<LCOpenSDK_PlayBackListener>(playWindow, winId),
    IPlayCloudProxy,
    Observer {

    // 回放参数
    private var cloudPlayParameter: CloudPlayParameter? = null

    /**
     * Copied into CloudPlayParameter only when playCloud runs, so setReplay must be called before
     * playCloud to affect that play. With TCM encryption it makes the runnable use decryptKey as
     * the password.
     */
    private var isReplay = false

    /**
     * Set by resume and cleared by playCloud. While true, a PlayBeganEvent is not reported, so the
     * report covers only the first start of a fresh play.
     */
    private var isResume = false

    /**
     * Set by seek and cleared by playCloud. Like isResume, it stops the begin event that follows a
     * seek from being reported as a new play.
     */
    private var isSeek = false

    /**
     * Written by the runnable just before play starts: true exactly when the chosen encryptMode is
     * 3.
     */
    private var isTCM = false

    /**
     * Read only to fetch the link catch-up and stream-source switch costs that go into the report
     * record.
     */
    var mPlayManager = PlayManager()

    /**
     * Replaced with a new record on every playCloud. It stays null before the first call, so
     * getChannelId and getDeviceId return null until then.
     */
    private var cloudRecordData: CloudRecordData? = null

    override fun setPlayListener(playListener: LCOpenSDK_PlayBackListener) {
        this.playListener = playListener
    }

    /**
     * Only two sources lead to a failure. For source 1, only the listed codes fail, so code "4"
     * calls onPlayFail and code "1" is ignored. Source 99 fails with any code, and every other
     * source is dropped.
     */
    private fun onPlayerResult(context: String, code: String, resultSource: Int) {
        LCLogger.d("LCOpenSDK_PlayCloudProxy", "onPlayerResult code:$code,resultSource:$resultSource")
        when (resultSource) {
            1 ->
                when (code) {
                    "0", "4", "7", "11", "13", "14", "15" -> onPlayFail(code, "hls错误", resultSource)
                }

            99 ->
                onPlayFail(code, "开放平台错误", resultSource)
        }
    }

    /**
     * Reports success at most once per playCloud, and only if no seek or resume came first.
     * consume is end minus begin in milliseconds, so a begin of 1000 and an end of 1350 give
     * "350". The !! calls rely on playCloud having set beginTime.
     */
    private fun onPlayerResultSuccessForReport()
    {
        LCLogger.d("logitem", "========>onPlayerResultSuccessForReport")
        if (cloudRecordData != null) {
            if(!isSeek && !isResume){
                cloudRecordData?.endTime = System.currentTimeMillis().toString()
                cloudRecordData?.code = "Success"
                val consumeTime =
                    cloudRecordData?.endTime?.toLong()!! - cloudRecordData?.beginTime?.toLong()!!
                cloudRecordData?.consume = consumeTime.toString()
                // The cost figures are added only while the window is still referenced. Otherwise
                // the record is saved without them.
                if (weakPlayWindow?.get() != null) {
                    cloudRecordData?.setLinkCatchUpCost(mPlayManager.getLinkCatchUpCost())
                    cloudRecordData?.setStreamSourceSwitchCost(mPlayManager.getStreamSourceSwitchCost())
                }
                RunnableRest.ReportDataList.getInstance().saveData(cloudRecordData)
                isSeek = false
                isResume = false
            }
        }
    }

    /**
     * Runs on the main thread. With no listener set, every event is dropped, including
     * PlayBeganEvent, so the success report and the PLAYING state are skipped too.
     */
    private fun switchMainThread(obj: Any) {
        if (playListener == null) return
        if (obj is PlayerResultEvent) {
            val context = obj.context
            val code = obj.code
            onPlayerResult(context, code, obj.resultSource)
        } else if (obj is ResolutionChangedEvent) {
            playListener?.onResolutionChanged(winID, obj.width, obj.height)
        } else if (obj is PlayBeganEvent) {
            // The report is saved and the state set before onPlayBegin, so a listener that reads
            // playState inside the callback already sees PLAYING.
            onPlayerResultSuccessForReport()
            playState = "PLAYING"
            playListener?.onPlayBegin(winID, obj.context)
        } else if (obj is RecordStopEvent) {
            playListener?.onRecordStop(winID, obj.context, obj.error)
        } else if (obj is ReceiveDataEvent) {
            playListener?.onReceiveData(winID, obj.context, obj.len)
        } else if (obj is StreamCallbackEvent) {
            playListener?.onStreamCallback(winID, obj.context, obj.data, obj.len)
        } else if (obj is ProgressStatusEvent) {
            playListener?.onProgressStatus(winID, obj.context, obj.logMessage)
        } else if (obj is StreamLogInfoEvent) {
            playListener?.onStreamLogInfo(winID, obj.context, obj.logMessage)
        } else if (obj is ConnectInfoConfigEvent) {
            playListener?.onConnectInfoConfig(
                winID, obj.context,
                obj.requestId, obj.ip, obj.localPort, obj.remotePort
            )
        } else if (obj is PlayFinishedEvent) {
            playListener?.onPlayFinished(winID, obj.context)
        } else if (obj is PlayerTimeEvent) {
            playListener?.onPlayTime(winID, obj.context, obj.playTime)
        }
    }


    override fun getChannelId(): Int? {
        return cloudRecordData?.cid
    }

    override fun getDeviceId(): String? {
        return cloudRecordData?.did
    }

    /**
     * Sets the state at once on any thread, then calls the listener directly on the main thread or
     * posts it through handler from any other thread.
     */
    override fun onPlayFail(errorCode: String?, errorMsg: String?, resultSource: Int) {
        playState = "STOPPED"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayFail(winID, errorCode, errorMsg, resultSource)
        } else {
            handler.post { playListener?.onPlayFail(winID, errorCode, errorMsg, resultSource) }
        }
    }

    /**
     * Called by the runnable on its worker thread, so the LOADING callback is normally posted to
     * the main thread.
     */
    override fun onPlayLoading() {
        playState = "LOADING"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            playListener?.onPlayLoading(winID)
        } else {
            handler.post { playListener?.onPlayLoading(winID) }
        }
    }

    /**
     * playState becomes PAUSE as soon as this is called, before the queued task actually pauses
     * the window.
     */
    override fun pause(async: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        playState = "PAUSE"
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (async) "pauseAsync" else "pause"))
        // Every queued action for this window uses the key built from window.handle, so play,
        // stop, seek, resume and pause for one window share a key. Only the numeric arguments
        // differ between them.
        com.lorreno.opensdk.media.RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(time: Long) {
                    if (async) window.pauseAsync() else window.pause()
                }
            },
            "${window.handle}PlayWindow", 5, 0
        )
    }

    /**
     * Order matters here. Parameters come first, then a new context, the renderer is shown, and a
     * fresh report record and cleared flags are set up before the network work is queued. The
     * runnable reads cloudRecordData and cloudPlayParameter when it runs.
     */
    override fun playCloud(paramCloudRecord: LCOpenSDK_ParamCloudRecord, callName: String?) {
        val window = weakPlayWindow?.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(callName))
        cloudPlayParameter = CloudPlayParameter()
            .setToken(paramCloudRecord.accessToken)
            .setDeviceID(paramCloudRecord.deviceID)
            .setChannelID(paramCloudRecord.channelId)
            .setDecryptKey(paramCloudRecord.psk)
            .setRecordRegionId(paramCloudRecord.recordRegionId)
            .setRecordType(paramCloudRecord.recordType)
            .setStartTime(paramCloudRecord.offsetTime)
            .setTimeout(paramCloudRecord.timeout)
            .setProductId(paramCloudRecord.productId)
            .setReplay(isReplay)
            .setPlayToken(paramCloudRecord.playToken)
        // A new context is made for each play. The runnable reads mContext only when it runs, so a
        // later stopCloud or playCloud replaces the value it attaches.
        mContext = generateContext()
        window.showPlayRander()

        cloudRecordData = CloudRecordData()
        isSeek = false
        isResume = false
        // This timestamp is the start point for every consume value, whether the play succeeds or
        // fails.
        cloudRecordData!!.beginTime = System.currentTimeMillis().toString()
        cloudRecordData!!.did = paramCloudRecord.deviceID
        cloudRecordData!!.cid = paramCloudRecord.channelId
        cloudRecordData!!.recordId = paramCloudRecord.recordRegionId
        cloudRecordData!!.clientNetworkType = DeviceSystemInfo.getInstance().getClientNetworkType()
        cloudRecordData!!.mobileVersion = DeviceSystemInfo.getInstance().getMobileVersion()
        com.lorreno.opensdk.media.RunnableRest.addTask(
            PlayCloudRunnableEx(
                this@PlayCloudProxy, window, paramCloudRecord.accessToken,
                paramCloudRecord.deviceID, paramCloudRecord.channelId,
                paramCloudRecord.psk, paramCloudRecord.recordRegionId,
                paramCloudRecord.recordType, paramCloudRecord.offsetTime,
                paramCloudRecord.timeout, paramCloudRecord.playToken
            ),
            "${window.handle}PlayWindow", 1, 0
        )
    }

    /**
     * Marks the play as resumed so the begin event that may follow is not reported as a new play.
     */
    override fun resume(async: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        isResume = true
        InterfaceStatisticsData.getInstance()
            .setCalls(Call(if (async) "resumeAsync" else "resume"))
        com.lorreno.opensdk.media.RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(time: Long) {
                    if (async) window.resumeAsync() else window.resume()
                }
            },
            "${window.handle}PlayWindow", 4, 0
        )
    }

    /**
     * Sets isSeek before queueing, so a begin event that arrives after the seek is not reported.
     */
    override fun seek(position: Long, async: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call(if (async) "seekAsync" else "seek"))
        isSeek = true
        com.lorreno.opensdk.media.RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(time: Long) {
                    if (async) window.seekAsync(position) else window.seek(position)
                }
            },
            "${window.handle}PlayWindow", 3, 0
        )
    }

    /**
     * This is not queued. It runs at once on the caller's thread, so it may run before a pending
     * play or seek.
     */
    override fun setPlaySpeed(speed: Float) {
        val window = weakPlayWindow?.get() ?: return
        InterfaceStatisticsData.getInstance().setCalls(Call("setPlaySpeed"))
        window.setPlaySpeed(speed)
    }

    fun setReplay(isReplay: Boolean) {
        this.isReplay = isReplay
    }

    /**
     * With keepRender true, it queues stopAsync and leaves the renderer visible. With false, it
     * queues stop and hides the renderer right away on the caller's thread, before the queued stop
     * has run.
     */
    override fun stopCloud(keepRender: Boolean) {
        val window = weakPlayWindow?.get() ?: return
        playState = "STOPPED"
        mContext = generateContext()
        com.lorreno.opensdk.media.RunnableRest.addTask(
            object : RunnableRest() {
                override fun run(time: Long) {
                    if (keepRender) window.stopAsync() else window.stop()
                }
            },
            "${window.handle}PlayWindow", 2, 0
        )
        if (!keepRender) window.hidePlayRander()
    }

    /**
     * Player callbacks may come from any thread. This sends every one to the main thread before it
     * is handled.
     */
    override fun update(observable: Observable, arg: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            switchMainThread(arg)
        } else {
            handler.post { switchMainThread(arg) }
        }
    }

    /**
     * Keeps a strong reference to the proxy and only a weak one to the window, so a window
     * collected before the task runs makes it do nothing.
     */
    class PlayCloudRunnableEx(
        private val cloudProxy: PlayCloudProxy,
        window: PlayWindow,
        val token: String,
        val deviceID: String,
        val channelID: Int,
        var decryptKey: String,
        val recordRegionId: String,
        val recordType: Int,
        var startTime: Int,
        val timeout: Int,
        var playToken: String?
    ) : RunnableRest() {

        private val weak: WeakReference<PlayWindow> = WeakReference(window)

        override fun run(time: Long) {
            val window = weak.get()
            if (window != null) {
                cloudProxy.onPlayLoading()
                var easy4ipDeviceInfo: Device? = null
                // The token route needs three things: a non-empty playToken, checkPlayTokenKey
                // returning true, and a non-empty stored key. If any of them is missing, or
                // decoding returns null, the code falls back to the device-status request.
                if (!playToken.isNullOrEmpty()) {
                    if (RunnableRest.checkPlayTokenKey()) {
                        val key = LCOpenSDK_Strore.getInstance().key
                        if (!key.isNullOrEmpty()) {
                            easy4ipDeviceInfo = LCOpenSDK_DeviceInfo_Util.PlayTokenToObject(
                                playToken, deviceID, key
                            )
                        }
                    }
                }
                val liveMessage: Device? = if (easy4ipDeviceInfo != null) {
                    LCLogger.d("LCOpenSDK_PlayCloudProxy", "PlayCloud routing new optimize...")
                    // On the token route, encryption is decided from the ability text alone: any
                    // ability containing "HSEncrypt" marks the device as encrypted.
                    easy4ipDeviceInfo.isEncrypt = easy4ipDeviceInfo.ability.contains("HSEncrypt")
                    easy4ipDeviceInfo
                } else {
                    val deviceStatus: Device? = getDeviceStatus(token, deviceID, "")
                    // This is checked after each network call. When it is true, the task ends with
                    // no failure callback and nothing reported.
                    if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(time)) return
                    // Any code other than "0" counts as failure. The report is completed and
                    // saved, then the listener gets the error with source 99.
                    if (mErrorCode != "0") {
                        LCLogger.e("LCOpenSDK_PlayCloudProxy", "PlayCloudRunnableEx get DeviceInfo failed")
                        cloudProxy.cloudRecordData?.endTime = System.currentTimeMillis().toString()
                        cloudProxy.cloudRecordData?.code = mErrorCode
                        // Missing times count as "0". A record with no beginTime therefore gets
                        // consume equal to the full endTime value.
                        val consumeTime =
                            (cloudProxy.cloudRecordData?.endTime ?: "0").toLong() -
                                (cloudProxy.cloudRecordData?.beginTime ?: "0").toLong()
                        cloudProxy.cloudRecordData?.consume = consumeTime.toString()
                        if (cloudProxy.weakPlayWindow?.get() != null) {
                            cloudProxy.cloudRecordData?.setLinkCatchUpCost(cloudProxy.mPlayManager.getLinkCatchUpCost())
                            cloudProxy.cloudRecordData?.setStreamSourceSwitchCost(cloudProxy.mPlayManager.getStreamSourceSwitchCost())
                        }
                        RunnableRest.ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)
                        cloudProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                        return
                    }
                    deviceStatus
                }
                if (liveMessage != null) {
                    // The productId from the caller's parameters replaces the device's own value
                    // and is used in the address request, the slice URL and PlayerParam.
                    liveMessage.productId = cloudProxy.cloudPlayParameter?.productId
                }
                val address = getCloudPlayAddress(
                    token, deviceID, channelID,
                    recordRegionId, recordType, liveMessage?.productId
                )
                if (com.lorreno.opensdk.media.RunnableRest.getBreakPoint(time)) return
                // An empty address counts as failure even when the request succeeded. In that case
                // the reported code is "-999"; otherwise it is the request's own error code.
                if ("0" != mErrorCode || TextUtils.isEmpty(address)) {
                    LCLogger.e("LCOpenSDK_PlayCloudProxy", "PlayCloudRunnableEx get cloud play address failed")
                    cloudProxy.cloudRecordData?.endTime = System.currentTimeMillis().toString()
                    cloudProxy.cloudRecordData?.code = mErrorCode
                    val consumeTime =
                        (cloudProxy.cloudRecordData?.endTime ?: "0").toLong() -
                            (cloudProxy.cloudRecordData?.beginTime ?: "0").toLong()
                    cloudProxy.cloudRecordData?.consume = consumeTime.toString()
                    if (cloudProxy.weakPlayWindow?.get() != null) {
                        cloudProxy.cloudRecordData?.setLinkCatchUpCost(cloudProxy.mPlayManager.getLinkCatchUpCost())
                        cloudProxy.cloudRecordData?.setStreamSourceSwitchCost(cloudProxy.mPlayManager.getStreamSourceSwitchCost())
                    }
                    RunnableRest.ReportDataList.getInstance().saveData(cloudProxy.cloudRecordData)
                    cloudProxy.onPlayFail(
                        if (TextUtils.isEmpty(address) && "0" == mErrorCode) {
                            "-999"
                        } else {
                            mErrorCode
                        }, mErrorMsg, 99
                    )
                    return
                }
                if (address == null) {
                    LCLogger.e("LCOpenSDK_PlayCloudProxy", " cloudPlayAddress is null...")
                    cloudProxy.onPlayFail(mErrorCode, mErrorMsg, 99)
                    return
                }

                // The domain is chosen by scheme: an address starting with "https" uses the
                // encrypted record domain, and any other address uses the plain one.
                val mDomainInfo: String = if (address.startsWith("https")) {
                    getCloudRecordEncryptDomain(token)
                } else {
                    getCloudRecordDomain(token)
                }
                // The URL is built by plain concatenation with no encoding. If liveMessage is
                // null, Kotlin string templating makes the last parameter read "productId=null".
                val SlicePrefixUrl = mDomainInfo +
                    "/openapi/generateDavUrlByPath" +
                    "?deviceId=" +
                    deviceID +
                    "&channelId=" +
                    channelID +
                    "&token=" +
                    token +
                    "&productId=" + liveMessage?.productId
                LCLogger.e("LCOpenSDK_PlayCloudProxy", " slicePrefix :: $mDomainInfo")

                // The mode starts at 0. It becomes 1 when the device is encrypted or is an Easy4ip
                // device, and 3 when its ability contains "TCM", which overrides 1:
                // "HSEncrypt,TCM" gives 3. The report's encrypt mode is written only for 1 and 3.
                var encryptMode = 0
                var password: String? = liveMessage?.devLoginPassword
                // && binds tighter than ||, so each half checks for null on its own.
                if (liveMessage != null && liveMessage.isEncrypt || liveMessage != null && liveMessage.isEasy4ipDevice) {
                    encryptMode = 1
                    cloudProxy.cloudRecordData?.setEncryptMode(
                        1.toString()
                    )
                }
                if (liveMessage != null) {
                    // TCM加密
                    if (liveMessage.ability?.contains("TCM") == true) {
                        encryptMode = 3
                        cloudProxy.cloudRecordData?.setEncryptMode(
                            3.toString()
                        )
                        // For TCM, a replay uses decryptKey as the password and any other play
                        // uses the device login password. If cloudPlayParameter is null, password
                        // keeps the login password set above.
                        cloudProxy.cloudPlayParameter?.let { it ->
                            // 回放时使用decryptKey作为密码
                            password = if (it.isReplay && decryptKey != null) {
                                decryptKey
                            } else {
                                liveMessage.devLoginPassword
                            }
                        }
                    }
                }

                cloudProxy.isTCM = encryptMode == 3

                // The arguments are positional, so changing their order changes which field the
                // player reads.
                val param = PlayerParam(
                    address, SlicePrefixUrl, decryptKey, encryptMode, startTime,
                    timeout, 0, liveMessage?.devLoginName, password, deviceID,
                    liveMessage?.productId
                )

                // Attaches the proxy's mContext as it is at this moment, which may already differ
                // from the value playCloud set if a later call replaced it.
                param.setContext(cloudProxy.mContext)
                LCLogger.d("LCOpenSDK_PlayCloudProxy", "PlayCloudRunnableEx params: encryptMode=$encryptMode, startTime=$startTime")
                // Playback begins only here. Events that follow reach the proxy through update.
                window.play(param.toJsonString())
            }
        }
    }

    companion object {
        private const val TAG = "LCOpenSDK_PlayCloudProxy"
    }

}
