/*
 * Drives the recording of a fixed route for the one piece of equipment passed in through saved
 * state. On creation it puts that equipment into the UI state and loads the map config, and only
 * after the config arrives does it fetch any temporary line already recorded and convert that
 * line's world points to pixels. MQTT status updates for the matching serial move the marker and
 * set the recording flag. Start, finish and cancel are published over MQTT. The command reply
 * clears loading and, on finish, resets the line and asks the line list to refresh.
 */
package com.galvidor.common.addFixedLine

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.RequestTemporaryMapLine
import com.galvidor.bean.S6Status
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.text.WorkStatus

@HiltViewModel
class NewFixedLineViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : CleanRebootMqttViewModel<NewFixedLineUiState>() {

    /**
     * checkNotNull makes construction throw when the key is absent, so every later use of
     * equipment can assume it exists.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>(KEY_EQUIPMENT))

    init {
        applyEquipmentToState()
        loadMapInfo()
    }

    override fun onStatus(status: S6Status, serial: String) {
        super.onStatus(status, serial)
        // Status from any other device is ignored, so only this serial moves the marker.
        if (serial != equipment.serial) {
            return
        }

        viewModelScope.launch {
            val pixelCoord = ConvertUtils.worldToPixel(
                uiState.value.mapConfig,
                status.position.x, status.position.y
            )

            mutableState.update {
                it.copy(
                    position = Coordinate(
                        pixelCoord.x, pixelCoord.y,
                        Math.toDegrees(status.position.z.toDouble()).toFloat()
                    ),
                    lostLocationValue = status.status_localization,
                    s6Status = status,
                    isRecording = status.status_work == WorkStatus.STATUS_RECORD_ROUTE.statusType
                )
            }
        }
    }

    override fun createState() = NewFixedLineUiState()

    fun startRecording() {
        // Only a localization value of 1 counts as located; any other value blocks recording.
        if (uiState.value.lostLocationValue != 1) {
            ToastUtils.showResourceToast(R.string.lost_location)
            return
        }
        // Recording is refused only when the work status is none of standby, charging or recording
        // and status_charge is not 1, so a charge flag of 1 alone still allows it.
        if (uiState.value.s6Status.status_work != WorkStatus.STATUS_STANDBY.statusType
            && uiState.value.s6Status.status_work != WorkStatus.STATUS_CHARGING.statusType
            && uiState.value.s6Status.status_work != WorkStatus.STATUS_RECORD_ROUTE.statusType
            && uiState.value.s6Status.status_charge != 1
        ) {
            ToastUtils.showResourceToast(R.string.current_can_not_add_fixed_line)
            return
        }
        // Loading stays on until onCommand receives a recordRoute reply.
        setLoading(true)
        publishSingleMqtt {
            putParam("type", "recordRoute")
            putParam("command", "start")
        }
    }

    fun finishRecording(name: String) {
        setLoading(true)
        publishSingleMqtt {
            putParam("type", "recordRoute")
            putParam("command", "finish")
            putParam("lineName", name)
        }
    }

    fun cancelRecording() {
        publishSingleMqtt {
            putParam("type", "recordRoute")
            putParam("command", "cancel")
        }
        // The state is reset locally at once, without waiting for the device's reply or setting
        // loading.
        mutableState.update { it.copy(isRecording = false, tempLineBean = MapLineBean()) }
    }

    override fun onCommand(type: String, command: String, status: Int) {
        if (type == "recordRoute") {
            // Any recordRoute reply clears loading whatever its status, but only finish resets the
            // line.
            setLoading(false)
            if (command == "finish") {
                mutableState.update {
                    it.copy(
                        isRecording = false,
                        tempLineBean = MapLineBean()
                    )
                }
                SharedFlowBus.getStringFlow("UPDATE_LINE_LIST").tryEmit("UPDATE_LINE_LIST")
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        mutableState.update { it.copy(isLoading = loading) }
    }

    fun applyEquipmentToState() {
        mutableState.update { it.copy(homeEquipmentBean = equipment) }
    }

    fun loadMapInfo() {
        // Once a config is held, later calls do nothing, so the map is not fetched again.
        if (uiState.value.mapConfig.notEmpty()) return
        viewModelScope.launch {
            // 50dp: the title bar above the map.
            val mapConfig = httpDataSource.getYaml2(
                equipment.serial, equipment.curMapid, equipment.curMapUrl, 50f
            ) ?: return@launch
            mutableState.update { it.copy(isLoading = false, mapConfig = mapConfig) }
            // The line is fetched only after mapConfig is in state, because the pixel conversion
            // reads it.
            fetchLineList()
        }
    }

    suspend fun fetchLineList() {
        val serial = equipment.serial
        val mapConfig = uiState.value.mapConfig
        // The conversion needs at least two origin values, so with fewer no request is made.
        if (mapConfig.origin.size < 2) return

        LogUtils.d("HttpDataSource", "getTempFixLine")
        val response = try {
            val res = coroutineScope {
                CoroutineHttp.instance.post({
                    url = "company/fixedLine/getTmpBySerial"
                    putParam("serial", serial)
                }, RequestTemporaryMapLine::class.java, true)
            }
            // Code 10005 is thrown so that it reaches dealException like any other failure,
            // leaving the response null.
            if (res.code == 10005) {
                throw OnlineException(code = res.code, msg = res.msg)
            }
            ToastUtils.handleResponse(res.code, res.msg, res)
            res
        } catch (e: Exception) {
            e.message?.let { LogUtils.e(it) }
            httpDataSource.dealException(e)
            null
        }

        val data = response?.data

        // Blank point data skips the conversion, but the line is still stored below.
        if (data != null && data.pointData.isNotBlank()) {
            val pointDataOrig = ConvertUtils.parseFloatPairs(data.pointData)
            val pixelPoints = pointDataOrig.mapNotNull { pair ->
                val (x, y) = pair.takeIf { it.size >= 2 } ?: return@mapNotNull null
                val pixel = ConvertUtils.worldToPixel(mapConfig, x, y)
                MyPointF(pixel.x, pixel.y)
            }

            // pointDataList holds pixel points for drawing, while pointDataOrig keeps the world
            // values as parsed.
            data.pointDataList = pixelPoints.toMutableList()
            data.pointDataOrig = pointDataOrig
        }

        data?.let { line ->
            mutableState.update { it.copy(tempLineBean = line) }
        }
    }

    companion object {
        private const val KEY_EQUIPMENT = "equipment"
    }
}
