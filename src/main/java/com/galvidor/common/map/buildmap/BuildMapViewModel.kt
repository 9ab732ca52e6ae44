/*
 * Runs a map-building session for one device: it loads the device's floor list over HTTP, sends
 * start, getMap, finish and cancel commands over MQTT, and moves buildMapState as replies and
 * status reports arrive. A successful getMap reply downloads the map PNG into bitMap and then the
 * map YAML into mapConfigFile. If the user has not touched the map recently, it also recenters the
 * view on the robot's pose. getMapJob is the polling loop behind those replies; finishBuilding,
 * exitBuilding and onCleared cancel it. All state goes through the base class's mutableState,
 * which every method copies and updates.
 */
package com.galvidor.common.map.buildmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.mqtt.MqttRequest
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.Coordinate
import com.galvidor.bean.FloorResp
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.S6Status
import com.galvidor.navigation.Navigator
import com.galvidor.navigation.MapListRoute
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.getContentHeight
import com.galvidor.utils.getScreenWidthPx
import screen.AppContext
import app.bus.SharedFlowBus
import app.ui.text.WorkStatus
import app.mqtt.error.OnlineException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

@HiltViewModel
class BuildMapViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val httpDataSource: HttpDataSource
) : CleanRebootMqttViewModel<BuildMapUiState>() {
    /**
     * Required navigation argument; if "equipment" is missing, checkNotNull throws
     * IllegalStateException and the ViewModel cannot be created.
     */
    val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * Getter alias, so each access reads the base class's mutableState again rather than holding a
     * copy.
     */
    private val _uiState get() = mutableState

    var mapJob: Job? = null
    /**
     * Holds the getMap polling loop; startSendGetMapMqtt checks it so at most one loop runs at a
     * time.
     */
    var getMapJob: Job? = null

    /**
     * Zoom used when recentering on the robot, recomputed as 4 / mapConfigFile.scale, so a config
     * scale of 2 gives a zoom of 2.
     */
    var scale = 4f

    init {
        _uiState.update {
            it.copy(homeEquipmentBean = equipment)
        }
        getFloorList()
    }

    override fun createState(): BuildMapUiState = BuildMapUiState()

    /**
     * Reports for other serials are ignored. A build-map work status while the state is still Init
     * switches to Loading and starts polling, so a session the device is already running gets
     * picked up without beginBuild.
     */
    override fun onStatus(status: S6Status, serial: String) {
        if (serial == equipment.serial) {
            viewModelScope.launch {
                if (status.status_work == WorkStatus.STATUS_BUILD_MAP.statusType) {
                    if (uiState.value.buildMapState == BuildMapState.Init) {
                        _uiState.update {
                            it.copy(buildMapState = BuildMapState.Loading)
                        }
                        startSendGetMapMqtt()
                    }
                }
            }
        }
    }

    override fun onCommand(
        type: String,
        command: String,
        code: Int
    ) {
        // Only buildingMap replies matter here; 10000 is treated as the success code in each
        // branch.
        if (type != "buildingMap") return
        when (command) {
            "start" -> {
                if (code == 10000) {
                    startSendGetMapMqtt()
                } else {
                    // Any non-10000 start reply sends another identical start request, so repeated
                    // failures keep resending.
                    publishSingleMqtt(serialIn = equipment.serial) {
                        buildStartRequestAlt(this)
                    }
                }
            }

            "getMap" -> {
                // Failed getMap replies are dropped; the polling loop keeps asking every 4000 ms.
                if (code != 10000) return
                startDownloadPng()
            }

            "finish" -> {
                _uiState.update {
                    it.copy(buildMapState = BuildMapState.UploadingMap)
                }
            }

            "cancel" -> {
                // loading was set by cancelBuild and is cleared whatever the code, so the spinner
                // ends even when cancelling fails.
                _uiState.update {
                    it.copy(loading = false)
                }

                //取消成功后退出建图
                if (code == 10000) {
                    exitBuilding()
                }
            }

            "result" -> {
                if (code == 10000) {
                    _uiState.update {
                        it.copy(buildMapState = BuildMapState.UploadSuccess)
                    }
                    // Notifies listeners on the "UPDATE_MAP_LIST" string flow; tryEmit does not
                    // suspend.
                    SharedFlowBus.getStringFlow("UPDATE_MAP_LIST").tryEmit("UPDATE_MAP_LIST")
                } else {
                    _uiState.update {
                        it.copy(buildMapState = BuildMapState.UploadFail)
                    }
                }

                //延迟后若上传成功则返回地图列表，否则置为结束
                viewModelScope.launch {
                    // The state is read again after the delay, so the success or failure state
                    // stays visible for 1500 ms before leaving.
                    delay(1500)
                    if (uiState.value.buildMapState == BuildMapState.UploadSuccess) {
                        Navigator.popBackStack(MapListRoute.route)
                    } else {
                        _uiState.update {
                            it.copy(buildMapState = BuildMapState.Finish)
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope children end with the scope anyway; nulling the fields makes a later
        // startSendGetMapMqtt guard see no running job.
        mapJob?.cancel()
        getMapJob?.cancel()
        getMapJob = null
        mapJob = null
    }

    /**
     * Stops polling first so no getMap request goes out after navigating away.
     */
    fun exitBuilding() {
        mapJob?.cancel()
        getMapJob?.cancel()
        getMapJob = null
        mapJob = null
        Navigator.navigateTo()
    }

    /**
     * Shows Loading right away; polling only starts once a "start" reply with 10000 or a build-map
     * status report arrives.
     */
    fun beginBuild() {
        _uiState.update {
            it.copy(buildMapState = BuildMapState.Loading)
        }
        publishSingleMqtt(serialIn = equipment.serial) {
            buildStartRequest(this)
        }
    }

    fun cancelBuild() {
        _uiState.update {
            it.copy(loading = true)
        }
        publishSingleMqtt(serialIn = equipment.serial) {
            buildCancelRequest(this)
        }
    }

    /**
     * A null or blank name keeps the previous position. The position is stored before publishing
     * because buildFinishRequest reads it back from uiState when the request is built.
     */
    fun finishBuilding(name: String? = "", floorNum: String = "") {
        if (!name.isNullOrBlank()) {
            _uiState.update {
                it.copy(position = Pair(name, floorNum))
            }
        }
        publishSingleMqtt(serialIn = equipment.serial) {
            buildFinishRequest(this@BuildMapViewModel, this)
        }
        // Polling stops and the state moves to UploadingMap without waiting for the "finish"
        // reply, which sets the same state again.
        mapJob?.cancel()
        getMapJob?.cancel()
        getMapJob = null
        mapJob = null
        _uiState.update {
            it.copy(buildMapState = BuildMapState.UploadingMap)
        }
    }

    /**
     * Runs once for each successful getMap reply. A null stream or an undecodable image leaves the
     * state unchanged and skips the YAML download.
     */
    fun startDownloadPng() {
        viewModelScope.launch {
            val inputStream = CoroutineHttp.getInstance().downloadPng(true) {
                setUrl("map/tmp/downloader")
                putParam("serial", equipment.serial)
                putParam("lastName", "png")
                putParam("equipmentid", equipment.equipmentid.toString())
            }
            inputStream?.use {
                val options = BitmapFactory.Options()
                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, with no alpha
                // channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                BitmapFactory.decodeStream(it, null, options)?.let { bitmap ->
                    _uiState.update { state ->
                        state.copy(
                            bitMap = bitmap,
                            mapConfigFile = state.mapConfigFile.copy(
                                mapWidth = bitmap.width,
                                mapHeight = bitmap.height
                            ),
                            buildMapState = BuildMapState.Building,
                            mapSize = IntSize(bitmap.width, bitmap.height)
                        )
                    }
                    // Runs in the same coroutine after the bitmap is stored, so mapConfigFile
                    // already carries this image's width and height.
                    downloadYaml()
                }
            }
        }
    }

    /**
     * Records the time of the user's last touch and clears changedByMachine; downloadYaml skips
     * recentering within 4000 ms of this time.
     */
    fun markStartTime() {
        _uiState.update {
            it.copy(
                detectTouchBean = it.detectTouchBean.copy(
                    changedByMachine = false,
                    time = System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Every failure inside is caught and only logged, so a bad YAML leaves the previous
     * mapConfigFile and view untouched.
     */
    suspend fun downloadYaml() {
        try {
            val serial = equipment.serial
            val equipmentid = equipment.equipmentid
            LogUtils.errorWithTag(
                "HttpDataSource",
                "downloadYamlWhenBuildingMap"
            )
            var mcf: MapConfigFile? = null
            try {
                val `object` = coroutineScope {
                    CoroutineHttp.getInstance().download(true) {
                        setUrl("map/tmp/downloader")
                        putParam("serial", serial)
                        putParam("lastName", "yaml")
                        putParam("equipmentid", equipmentid.toString())
                    }
                }
                // TextUtils.isEmpty is true for both null and "", so an empty body leaves mcf
                // null.
                if (!TextUtils.isEmpty(`object`)) {
                    // YAML 先解析为 Map，再经 JSON 转成 MapConfigFile
                    val map: Map<String, Any> = Yaml(SafeConstructor(LoaderOptions())).load(`object`)
                    val json = Gson().toJson(map)
                    LogUtils.errorWithTag(
                        "HttpDataSource",
                        "downloadYamlWhenBuildingMapSuccess"
                    )
                    mcf = Gson().fromJson(json, MapConfigFile::class.java)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
            }
            // loadWhenBuildingMap merges the downloaded file into the current config, which
            // already holds the image size from startDownloadPng.
            mcf?.let { file ->
                _uiState.update { state ->
                    state.copy(mapConfigFile = state.mapConfigFile.loadWhenBuildingMap(file))
                }

                // Example: a touch at time t and a YAML arriving at t+3000 gives 3000, which is
                // not over 4000, so the view is left where the user put it.
                if (System.currentTimeMillis() - uiState.value.detectTouchBean.time > 4000) {
                    if (!uiState.value.mapConfigFile.currentpose.isNullOrEmpty()) {
                        scale = 4 / uiState.value.mapConfigFile.scale
                        // currentpose holds world x and y at indices 0 and 1, converted to bitmap
                        // pixels; index 2 is an angle that Math.toDegrees turns from radians into
                        // degrees, so 1.5708 becomes about 90.
                        val point = ConvertUtils.worldToPixel(
                            uiState.value.mapConfigFile,
                            uiState.value.mapConfigFile.currentpose!![0],
                            uiState.value.mapConfigFile.currentpose!![1]
                        )
                        // The offsets put the robot's pixel at screen center. Example: x = 200,
                        // scale 2 and a screen width of 1080 give (400 - 540) / 2 = -70.
                        _uiState.update {
                            it.copy(
                                coordinate = Coordinate(
                                    x = point.x,
                                    y = point.y,
                                    z = Math.toDegrees(uiState.value.mapConfigFile.currentpose!![2].toDouble()).toFloat()
                                ),
                                coordinateType = 1,
                                detectTouchBean = it.detectTouchBean.copy(
                                    changedByMachine = true,
                                    zoom = scale,
                                    offsetX = (point.x * scale - AppContext.get().getScreenWidthPx() / 2) / scale,
                                    offsetY = (point.y * scale - AppContext.get().getContentHeight() / 2) / scale
                                )
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.message?.let { LogUtils.errorAtCaller(it) }
        }
    }

    /**
     * Code 10005 is rethrown as OnlineException so it reaches dealException; other codes go
     * through handleErrorIfNeeded. Any failure, non-10000 code or empty data list leaves floorList
     * null.
     */
    fun getFloorList() {
        viewModelScope.launch {
            var floorResp: FloorResp? = null
            try {
                val serial = equipment.serial
                val httpResponse = coroutineScope {
                    CoroutineHttp.getInstance().post({
                        setUrl("elevatorinfo/elevator/queryfloor")
                        putParam("serial", serial)
                    }, FloorResp::class.java, true)
                }

                if (httpResponse.code == 10005) {
                    throw OnlineException(code = httpResponse.code, msg = httpResponse.msg)
                }
                ToastUtils.handleErrorIfNeeded(httpResponse.code, httpResponse.msg, httpResponse)
                floorResp = httpResponse
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                httpDataSource.dealException(e)
            }
            val result = floorResp
            if (result?.code == 10000) {
                val floorList = if (result.data.isNullOrEmpty()) null else result.data
                _uiState.update { state ->
                    state.copy(floorList = floorList)
                }
            } else {
                _uiState.update { state ->
                    state.copy(floorList = null)
                }
            }
        }
    }

    fun startSendGetMapMqtt() {
        // Returns early if a loop is already running, so repeated start replies and status reports
        // do not stack pollers.
        if (getMapJob?.isActive == true) return
        getMapJob = viewModelScope.launch {
            // The first request goes out at once and then one every 4000 ms; cancelling the job
            // ends the loop at the delay or the isActive check.
            while (isActive) {
                publishSingleMqtt(serialIn = equipment.serial) {
                    putParam("command", "getMap")
                    putParam("type", "buildingMap")
                }
                delay(4000)
            }
        }
    }

    /**
     * The two start builders put identical parameters; every builder sets type "buildingMap",
     * which onCommand filters replies on.
     */
    private companion object {
        fun buildStartRequest(request: MqttRequest) {
            request.putParam("command", "start")
            request.putParam("type", "buildingMap")
        }

        fun buildStartRequestAlt(request: MqttRequest) {
            request.putParam("command", "start")
            request.putParam("type", "buildingMap")
        }

        fun buildFinishRequest(viewModel: BuildMapViewModel, request: MqttRequest) {
            request.putParam("command", "finish")
            request.putParam("type", "buildingMap")
            // position.first is the map name and position.second the floor number, as set by
            // finishBuilding.
            request.putParam("name", viewModel.uiState.value.position.first)
            request.putParam("floorNum", viewModel.uiState.value.position.second)
        }

        fun buildCancelRequest(request: MqttRequest) {
            request.putParam("command", "cancel")
            request.putParam("type", "buildingMap")
        }
    }
}
