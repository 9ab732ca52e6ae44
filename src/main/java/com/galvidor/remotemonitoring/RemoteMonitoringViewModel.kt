/*
 * Drives a remote-monitoring screen for one piece of equipment: it fetches details of the
 * equipment's cameras, prepares a live-video window for each camera position, and sends joystick
 * movement commands over MQTT. Construction reads the equipment and a manual-control flag from the
 * saved state, then runs the camera lookup. That lookup either ends in an offline or play-unable
 * status, or stores camera info and a token and creates play windows. A window starts its SDK
 * setup only once its view holds both a FrameLayout (from bindFrameLayout) and a play window (from
 * ensurePlayWindow), whichever arrives second. Live play then needs that window to be in initOk,
 * and movement runs as one coroutine that repeats the latest command until it is cancelled or
 * replaced.
 */
package com.galvidor.remotemonitoring

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.mqtt.error.OnlineException
import com.lorreno.opensdk.api.InitParams
import com.lorreno.opensdk.api.LCOpenSDK_Api
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal
import com.lorreno.opensdk.media.realtime.LCOpenSDK_PlayRealWindow
import com.lorreno.opensdk.media.realtime.listener.LCOpenSDK_PlayRealListener
import com.lorreno.opensdk.utils.LCOpenSDK_Utils
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.CameraPlace
import com.galvidor.bean.FinalData2
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.routes2.RouteEnlargeScreen
import com.galvidor.routes2.RouteLocalVideoScreen
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.hasInternet
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * 远程监控界面的ViewModel
 */
@HiltViewModel
class RemoteMonitoringViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context
) :
    CleanRebootMqttViewModel<RemoteMonitoringUiState>() {
    /**
     * Both saved-state lookups throw IllegalStateException during construction when their key is
     * missing, so the screen must be opened with "equipment" and "manualControl" set.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    private val manualControl: Boolean = checkNotNull(savedStateHandle.get<Boolean>("manualControl"))
    override fun createState(): RemoteMonitoringUiState {
        return RemoteMonitoringUiState()
    }

    /**
     * Loading is shown right away; each outcome of getLCCameraStatus clears it, and startRealPlay
     * sets it again until onPlayBegin fires.
     */
    init {
        mutableState.update {
            it.copy(
                isLoading = true,
                canManualControl = try {
                    manualControl
                } catch (e: Exception) {
                    false
                }
            )
        }
        getLCCameraStatus()
    }


    /**
     * Windows are stopped before they are released, for every camera view that holds one; views
     * without a window are skipped by the null-safe calls.
     */
    override fun onCleared() {
        super.onCleared()
        uiState.value.cameraViews.forEach {
            //停止实况
            it.playWindow?.stopRtspReal(true)
            //释放播放窗口
            it.playWindow?.uninitPlayWindow()
        }
    }

    //手动移动的最大线速度
    private val maxLinearSpeed = 0.5f

    //手动移动的最大角速度
    private val maxAngularSpeed = 0.5f

    //线速度和角速度
    private var linearSpeed = 0f
    /**
     * Shared by moveControl: set once per call, then read by each repeat of the publish loop.
     */
    private var angularSpeed = 0f
    private var moveJob: Job? = null

    /**
     * 根据摇杆偏移量每300ms发送一次移动指令
     * @param xRatio X轴偏移量
     * @param yRation Y轴偏移量
     */
    fun moveControl(xRatio: Float, yRation: Float, distanceRatio: Float) {
        // Any running command is stopped first, so a stick back inside the 0.05 dead zone on both
        // axes leaves no command being sent.
        cancelMoveJob()
        if (abs(xRatio) <= 0.05f && abs(yRation) <= 0.05f) return
        moveJob = viewModelScope.launch {
            // For example, x=0.8, y=0.02 takes the first branch (linear -0.5, angular 0.4).
            // x=0.03, y=-0.6 takes the second (linear -0.3, angular 0). x=0.5, y=-0.5 with
            // distanceRatio 0.7 takes the third (linear -0.35, angular 0.25). A value such as
            // x=0.07, y=0.02 misses the first branch's 0.1 threshold and also lands in the third.
            when {
                //Y轴几乎无偏移而X轴偏移明显时
                abs(yRation) <= 0.05f && abs(xRatio) >= 0.1f -> {
                    // Pure turning still drives at full linear speed in a fixed direction: -0.5
                    // here, which becomes +0.5 after the negation on send.
                    linearSpeed = -maxLinearSpeed
                    angularSpeed =
                        (xRatio * maxAngularSpeed).coerceIn(-maxAngularSpeed, maxAngularSpeed)
                }

                //设备只会直行
                abs(xRatio) <= 0.05f -> {
                    linearSpeed =
                        (yRation * maxLinearSpeed).coerceIn(-maxLinearSpeed, maxLinearSpeed)
                    angularSpeed = 0f
                }

                else -> {
                    // Here the speed's size comes from distanceRatio, not yRation; yRation only
                    // supplies the sign.
                    linearSpeed =
                        ((if (yRation < 0) -distanceRatio else distanceRatio) * maxLinearSpeed).coerceIn(-maxLinearSpeed, maxLinearSpeed)
                    angularSpeed =
                        (xRatio * maxAngularSpeed).coerceIn(-maxAngularSpeed, maxAngularSpeed)
                }
            }
            // With x=0.8, y=0.02 this sends linear 0.5 and angular -0.4 every 300 ms, until
            // cancelMoveJob or the next moveControl call cancels the job; viewModelScope also
            // cancels it when the ViewModel is cleared.
            while (isActive) {
                //线速度和角速度取反后发送
                publishSingleMqtt {
                    putParam("type", "move")
                    putParam("linear", -linearSpeed)
                    putParam("angular", -angularSpeed)
                }
                delay(300)
            }

        }
    }

    /**
     * Works when nothing is running; resetting to null lets moveControl start from a clean slot.
     */
    fun cancelMoveJob() {
        moveJob?.cancel()
        moveJob = null
    }

    /**
     * 设置视频是否正在播放（加载动画）
     */
    private fun setPlaying(isLoading: Boolean) {
        mutableState.update { it.copy(isLoading = isLoading) }
    }


    /**
     * 设置播放窗口状态。The entry is replaced by a copy, so the state changes and the tile recomposes.
     */
    private fun setWindowStatus(cameraPlace: CameraPlace, status: PlayState) {
        // toMutableList keeps the new list mutable, because bindFrameLayout and ensurePlayWindow
        // add entries to the current list directly.
        mutableState.update { s ->
            s.copy(cameraViews = s.cameraViews.map {
                if (it.cameraPlace == cameraPlace) it.copy(playWindowStatus = status) else it
            }.toMutableList())
        }
    }


    //region 视频播放
    /**
     * 初始化SDK
     */
    private fun initOpenSdk(token: String?) {
        // Failures from SDK initialisation are only logged, so getLCCameraStatus goes on to create
        // play windows even if this step threw.
        val initParams = InitParams(context, "openapi.lorreno.cn:443", token)
        try {
            LCOpenSDK_Api.initOpenApi(initParams)
            LCOpenSDK_Utils.enableLogPrint(true)
        } catch (e: Exception) {
            LogUtils.errorAtCaller(e.message)
        }
    }

    /**
     * 初始化播放窗口并设置播放监听
     */
    private fun startPlayWindow(cameraPlace: CameraPlace) {
        // Acts only when the view for this place holds both a FrameLayout and a play window;
        // otherwise nothing happens, and the later of bindFrameLayout or ensurePlayWindow calls it
        // again.
        val cameraView = uiState.value.cameraViews.find { it.cameraPlace == cameraPlace }
        var frameLayout = cameraView?.frameLayout
        val playWindow = cameraView?.playWindow
        if (cameraView != null && frameLayout != null && playWindow != null) {
            playWindow.initPlayWindow(context, frameLayout, 0, true)
            playWindow.setPlayRealListener(object : LCOpenSDK_PlayRealListener() {
                // Playback has started, so the shared loading flag is cleared and the window
                // leaves initOk, which makes further startRealPlay calls for this place do
                // nothing.
                override fun onPlayBegin(nParam1: Int, nParam2: String?) {
                    super.onPlayBegin(nParam1, nParam2)
                    setPlaying(false)
                    setWindowStatus(cameraPlace, PlayState.isPlaying)
                }

                override fun onPlayFail(nParam1: Int, nParam2: String?, nParam3: String?, nParam4: Int) {
                    super.onPlayFail(nParam1, nParam2, nParam3, nParam4)
                }

                override fun onPlayLoading(nParam1: Int) {
                    super.onPlayLoading(nParam1)
                }
            })
            //提示初始化完成
            setWindowStatus(cameraPlace, PlayState.initOk)
        }
    }
    //endregion


    //region 界面交互事件
    fun bindFrameLayout(frameLayout: FrameLayout, cameraPlace: CameraPlace) {
        // An existing view that already has a layout is left alone, so repeated binds do not set
        // up the window twice. A new entry is added without a play window, and startPlayWindow
        // waits for ensurePlayWindow to supply one.
        try {
            val out = uiState.value.cameraViews.find { it.cameraPlace == cameraPlace }
            if (out != null) {
                if (out.frameLayout == null) {
                    out.frameLayout = frameLayout
                    startPlayWindow(cameraPlace)
                }
                return
            } else {
                uiState.value.cameraViews.add(CameraView(frameLayout, cameraPlace, null))
            }
        } catch (e: Exception) {
            LogUtils.errorAtCaller(e.message)
        }
    }

    /**
     * Mirror of bindFrameLayout: creates the window once per place and starts it only when a
     * layout is already bound; a new entry without a layout waits for bindFrameLayout.
     */
    private fun ensurePlayWindow(place: CameraPlace) {
        try {
            val cameraView = uiState.value.cameraViews.find { it.cameraPlace == place }
            if (cameraView != null) {
                if (cameraView.playWindow == null) {
                    cameraView.playWindow = LCOpenSDK_PlayRealWindow()
                    startPlayWindow(place)
                }
                return
            } else {
                uiState.value.cameraViews.add(CameraView(null, place, LCOpenSDK_PlayRealWindow()))
            }
        } catch (e: Exception) {
            LogUtils.errorAtCaller(e.message)
        }
    }


    /**
     * 启动实况
     */
    fun startRealPlay(cameraPlace: CameraPlace) {
        // Camera info is matched by comparing its cameraPlace string with the enum's name.
        val cameraView = uiState.value.cameraViews.find { it.cameraPlace == cameraPlace }
        val info = uiState.value.cameraInfoList.find { it.cameraPlace == cameraPlace.name }
        val playWindow = cameraView?.playWindow

        if (cameraView != null && info != null && playWindow != null)
            if (cameraView.playWindowStatus == PlayState.initOk) {
                // Only the first channel is used. Its id is passed both as an Int and as a string,
                // falling back to 1 and to an empty string when the device lists no channels.
                val channel = info.channels.firstOrNull()
                setPlaying(true)
                val param = LCOpenSDK_ParamReal(
                    uiState.value.accessToken,
                    info.deviceId,
                    channel?.channelId?.toInt() ?: 1,
                    channel?.channelId ?: "",
                    info.playToken,
                    1,
                    false,
                    false,
                    -1,
                    channel?.productId
                )
                //开始播放
                playWindow.playRtspReal(param)
            }
    }

    /**
     * 开启对应位置视频
     */
    fun openCameraIfNormal(cameraPlace: CameraPlace) {
        // When the status is offline or playUnable, the toast text comes from that status's id
        // resource instead of navigating.
        if (uiState.value.cameraStatus == CameraStatus.normal) {
            val info = uiState.value.cameraInfoList.find { it.cameraPlace == cameraPlace.name }
            if (info == null || info.status == "offline") {
                ToastUtils.showResourceToast(R.string.offline_camera_tips)
            } else {
                val route = RouteLocalVideoScreen.buildRoute(
                    info.copy(accessToken = uiState.value.accessToken)
                )
                RouteNavigatorImpl.navigateTo(route)
            }
        } else {
            ToastUtils.showResourceToast(uiState.value.cameraStatus.id)
        }
    }


    /**
     * 放大展示视频
     */
    fun openCamera(cameraPlace: CameraPlace) {
        // Unlike openCameraIfNormal, this does not check cameraStatus; only a missing or offline
        // camera stops navigation.
        val camera = uiState.value.cameraInfoList.find { it.cameraPlace == cameraPlace.name }

        if (camera == null || camera.status == "offline") {
            ToastUtils.showResourceToast(R.string.offline_camera_tips)
        } else {
            RouteNavigatorImpl.navigateTo(
                RouteEnlargeScreen.buildRoute(camera.copy(accessToken = uiState.value.accessToken))
            )
        }
    }
    //endregion

    /**
     * 根据设备的摄像头列表决定界面显示
     *
     * 没有摄像头时为离线，存在状态为0的摄像头时为不可播放，否则请求摄像头详情并初始化播放窗口
     */
    private fun getLCCameraStatus() {
        // For example, an empty list ends as offline, and a list where any camera has status 0
        // ends as playUnable. Only a list in which every camera has a non-zero status reaches the
        // network request.
        val cameraList = equipment.cameraList
        if (cameraList.isNullOrEmpty()) {
            mutableState.update {
                it.copy(isLoading = false, cameraStatus = CameraStatus.offline)
            }
            return
        }
        if (cameraList.any { it.status == 0 }) {//存在状态为0的摄像头
            mutableState.update {
                it.copy(isLoading = false, cameraStatus = CameraStatus.playUnable)
            }
            return
        }
        viewModelScope.launch {
            try {
                //注意post,里面还是serialList
                val resp = try {
                    if (hasInternet()) {
                        coroutineScope {
                            CoroutineHttp.getInstance().post({
                                setUrl("company/deviceBaseDetailList")
                                putParam("serialList",
                                    cameraList.joinToString(",") { u -> u.ipcameraid })
                            }, FinalData2::class.java, true)
                        }.apply {
                            // Code 10005 is thrown here so the surrounding catch hands it to
                            // dealException and treats the response as absent. Every other code
                            // goes to handleError, and the response is still used if it has data.
                            if (code == 10005) {//返回码为10005时直接抛异常
                                throw OnlineException(code = code, msg = msg)
                            } else {
                                ToastUtils.handleError(code, msg, this)
                            }
                        }
                    } else {
                        ToastUtils.showResourceToast(R.string.net_work_unavailable)
                        null
                    }
                } catch (e: Exception) {
                    e.message?.let { LogUtils.errorAtCaller(it) }
                    dealException(e)
                    null
                }
                // No network, a thrown error or a response without data all end here with loading
                // cleared and no play windows created.
                resp?.data ?: run {
                    setPlaying(false)
                    return@launch
                }
                // The list is rebuilt in place. Each returned device is kept only when its
                // deviceId equals some camera's ipcameraid, and it takes that camera's place; if
                // two cameras share an id, the same object is added twice and keeps the last
                // place.
                uiState.value.cameraInfoList.clear()

                resp.data.deviceBaseDetailList.result.data.deviceList.forEach { cameraInfo ->
                    cameraList.forEach {
                        if (it.ipcameraid == cameraInfo.deviceId) {
                            cameraInfo.cameraPlace = it.place
                            uiState.value.cameraInfoList.add(cameraInfo)
                        }
                    }
                }
                // This token initialises the SDK before any window is created, and is then stored
                // as accessToken for playback and navigation.
                val token = resp.data.token
                //初始化OpenSDK
                initOpenSdk(token)
                //初始化播放窗口
                ensurePlayWindow(CameraPlace.front)
                ensurePlayWindow(CameraPlace.back)
                ensurePlayWindow(CameraPlace.right)
                ensurePlayWindow(CameraPlace.left)

                mutableState.update {
                    it.copy(isLoading = false, accessToken = token)
                }
            } catch (e: Exception){
                // Any failure while reading the response or setting up windows is logged and
                // loading is cleared, leaving cameraStatus unchanged.
                LogUtils.errorAtCaller(e.message)
                setPlaying(false)
            }
        }
    }

}
