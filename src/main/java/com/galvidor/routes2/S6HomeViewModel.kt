package com.galvidor.routes2

import android.graphics.PointF
import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.AddPointData
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.CleanMode
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.PopupEditType
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskStatus
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.TaskRunningS6Route
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ToastUtils
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The S6 home: the device's current map with its areas, points, lines, walls and ramps, the live
 * status the device reports every second, and the commands the home sends (clean, cancel, dump,
 * recharge, volume, points).
 */
@HiltViewModel
class S6HomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val httpDataSource: HttpDataSource,
) : CleanRebootMqttViewModel<S6HomeUiState>() {

    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(equipmentBean = equipment) }
        loadMapData()
        publishStatusPeriodically(equipment.serial)
    }

    override fun createState() = S6HomeUiState()

    /** Loads the current map's configuration and what is drawn on it. */
    private fun loadMapData() {
        val bean = uiState.value.equipmentBean
        if (bean.curMapid <= 0L) return
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            val config = httpDataSource.getYamlFromServer(bean.serial, bean.curMapid, bean.curMapUrl)
            if (config != null) {
                val points = httpDataSource.getMapPointData(bean.curMapid, bean.equipmentid, config)
                val areas = httpDataSource.getAreaBeanList(bean.curMapid, bean.equipmentid, config)
                val lines = httpDataSource.getMapFixLine(bean.curMapid, config)
                val wall = httpDataSource.getVirtualWall(bean.curMapid, bean.serial, config)
                val ramp = httpDataSource.getRamp(bean.curMapid, config)
                mutableState.update {
                    it.copy(
                        mapConfigFile = config,
                        mapPointList = points.toMutableList(),
                        dataFlow = AreaDataChange(areas, System.currentTimeMillis()),
                        lineList = lines.toMutableList(),
                        virtualWall = wall,
                        rampInfo = ramp,
                        position = toPixel(it.hardwareBean.position, config),
                    )
                }
            }
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    private fun toPixel(position: Coordinate, config: com.galvidor.bean.MapConfigFile): Coordinate? {
        if (config.origin.size < 2) return null
        val pixel = ConvertUtils.worldToPixel(config, position.x, position.y)
        return Coordinate(pixel.x, pixel.y, Math.toDegrees(position.z.toDouble()).toFloat())
    }

    override fun onStatus(status: S6Status, serial: String) {
        if (serial != equipment.serial) return
        val before = uiState.value.hardwareBean
        mutableState.update {
            it.copy(
                equipmentBean = it.equipmentBean.copy(lineStatus = 1, power = status.status_power.toInt(), statusCharge = status.status_charge),
                hardwareBean = status,
                statusPower = status.status_power.toInt(),
                volume = status.status_volume,
                position = toPixel(status.position, it.mapConfigFile),
            )
        }
        // The device works on another map than the one shown: switch to it.
        if (status.mapId != 0L && status.mapId != uiState.value.equipmentBean.curMapid) {
            viewModelScope.launch {
                val map = httpDataSource.getMapList(equipment.serial, equipment.equipmentid).filter { it.mapid == status.mapId }
                if (map.isNotEmpty()) updateCurrentMap(map[0])
            }
        }
        // A task started or ended: the running task shown on the map follows it.
        if (status.taskId != before.taskId) {
            viewModelScope.launch {
                val task = if (status.taskId == 0) TaskItem() else httpDataSource.requestRunningTaskNumForS6(equipment.serial)
                mutableState.update { it.copy(taskItem = task) }
            }
        }
    }

    override fun onTaskStatus(serial: String, taskStatus: TaskStatus) {
        if (serial == equipment.serial) showTaskStatus(taskStatus)
    }

    fun updateCurrentMap(map: MapListItem) {
        mutableState.update { it.copy(equipmentBean = it.equipmentBean.copy(curMapid = map.mapid, curMapUrl = map.url)) }
        loadMapData()
    }

    fun setZoom(scale: Float) {
        mutableState.update { it.copy(mapZoomLevel = scale) }
    }

    fun setRegions(regions: List<Region>, coordinates: LayoutCoordinates) {
        mutableState.update { it.copy(regions = regions, layoutCoordinates = coordinates) }
    }

    /**
     * A tap on the map: inside an area it selects or unselects that area for cleaning; near a
     * point it opens that point's menu; elsewhere the menu of points that can be set.
     */
    fun setMarkerPosition(position: Offset, coordinates: LayoutCoordinates) {
        val state = uiState.value
        val index = state.regions.indexOfFirst { it.contains(position.x.toInt(), position.y.toInt()) }
        if (index >= 0 && index < state.dataFlow.areaInfoList.size) {
            val areas = state.dataFlow.areaInfoList.mapIndexed { i, area ->
                if (i == index) area.copy(isSelected = !area.isSelected, time = System.currentTimeMillis()) else area
            }
            mutableState.update { it.copy(dataFlow = AreaDataChange(areas, System.currentTimeMillis(), false)) }
            return
        }
        val point = state.mapPointList.firstOrNull {
            Offset(it.coordinateBean.x, it.coordinateBean.y).minus(position).getDistance() < 30f
        }
        mutableState.update {
            it.copy(
                addPointData = AddPointData(
                    time = System.currentTimeMillis(),
                    showPopWindow = true,
                    screenOffset = coordinates.localToRoot(position),
                    mapPointItem = point ?: com.galvidor.bean.MapPointBean(),
                    popupEditType = if (point != null) PopupEditType.EditPoint else PopupEditType.SetPoint,
                )
            )
        }
    }

    /** A long press on a clean box: it becomes the one being edited. */
    fun selectPointId(id: Long) {
        val boxes = uiState.value.cleanEditFlow.editBoxList.onEach { it.editEnable = it.initTime == id }
        mutableState.update { it.copy(cleanEditFlow = it.cleanEditFlow.copy(editBoxList = boxes, change = System.currentTimeMillis())) }
    }

    fun submitEditBox(box: EditBoxBean) {
        val boxes = uiState.value.cleanEditFlow.editBoxList
            .map { if (it.initTime == box.initTime) box else it }
            .filterNot { it.deleted }
        mutableState.update { it.copy(cleanEditFlow = EditBoxChange(boxes, System.currentTimeMillis())) }
    }

    /**
     * Sends the device to dump its bin ("dumping") or to its charger ("recharge"); [cancel] is
     * true when it is doing that already, and then the errand is cancelled.
     */
    fun setModeEnabled(mode: String, cancel: Boolean, showDialog: Boolean) {
        publishSingleMqtt(showDialog, equipment.serial) {
            putParam("type", if (cancel) "cancel" else mode)
        }
    }

    /** Centres the map on the device: the map is moved so that the device stands at [center] (root pixels). */
    fun setScreenCenter(center: Offset) {
        val position = uiState.value.position ?: return
        val at = uiState.value.layoutCoordinates?.takeIf { it.isAttached }?.localToRoot(Offset(position.x, position.y)) ?: return
        mutableState.update { it.copy(mapOffset = it.mapOffset + center - at) }
    }

    /** The number of passes of the next cleaning task; 0 is unlimited. */
    fun setSpeed(times: Int) {
        mutableState.update { it.copy(cleanTimes = times) }
    }

    fun setVolume(volume: Int) {
        publishSingleMqtt(false, equipment.serial) {
            putParam("type", "actionCmd")
            putParam("command", ActionCmd.CMD_Volume)
            putParam("data", volume)
        }
    }

    /**
     * Starts a cleaning task now in [mode] over the selected areas (all areas of the map when none
     * is selected), as many passes as chosen.
     */
    fun setCleanMode(mode: CleanMode) {
        val state = uiState.value
        val selected = state.dataFlow.areaInfoList.filter { it.isSelected }.sortedBy { it.time }
        val areas = selected.ifEmpty { state.dataFlow.areaInfoList }
        if (areas.isEmpty()) {
            ToastUtils.showResourceToast(R.string.please_add_region)
            return
        }
        val pointData = areas.map {
            AppointSelectedBean(ID = it.id, area = it.area, contour = it.contour.map { p -> p.map(Number::toFloat) }, type = if (mode == CleanMode.fixed) 3 else 1, mapid = state.equipmentBean.curMapid)
        }
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.START_CLEAN_S6
                putParam("serial", state.equipmentBean.serial)
                putParam("equipmentid", state.equipmentBean.equipmentid.toString())
                putParam("mapid", state.equipmentBean.curMapid.toString())
                putParam("clearNum", state.cleanTimes.toString())
                putParam("cleanMode", mode.name)
                putParam("pointData", Gson().toJson(pointData))
            }
            if (response?.code == 10000) {
                ToastUtils.showResourceToast(R.string.posted_successful)
            }
        }
    }

    /** Opens the running task. */
    fun setAlerts(task: TaskItem) {
        RouteNavigatorImpl.navigateTo(TaskRunningS6Route.buildRoute(task))
    }

    /**
     * The point menu's delete: the point the menu is open for is removed from the map; the menu
     * closes either way.
     */
    fun stopTaskNow() {
        val point = uiState.value.addPointData.mapPointItem
        hidePopup()
        if (point.id == 0) return
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.DELETE_MAP_POINT
                putParam("id", point.id.toString())
            }
            if (response?.code == 10000) loadMapData()
        }
    }

    fun hidePopup() {
        mutableState.update { it.copy(addPointData = it.addPointData.copy(showPopWindow = false)) }
    }

    /** The point menu's "send reference point": the device is told it stands at the point the menu is open for. */
    fun resetMap() {
        val point = uiState.value.addPointData.mapPointItem
        hidePopup()
        publishSingleMqtt(true, equipment.serial) {
            putParam("type", "updateLocation")
            putParam("command", "set")
            putParam("pointname", point.pointname)
            putParam("coordinate", point.convertCoordinateBean())
        }
    }

    /** Sets a point of [pointType] where the device stands, or at [position] (world) when given. */
    fun addPoint(pointType: Int, position: Coordinate?) {
        hidePopup()
        val state = uiState.value
        val at = position ?: state.hardwareBean.position
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.ADD_MAP_POINT
                putParam("floornum", "0")
                putParam("pointType", pointType.toString())
                putParam("coordinate", Gson().toJson(listOf(at.x, at.y, at.z)))
                putParam("mapid", state.equipmentBean.curMapid.toString())
                putParam("equipmentid", state.equipmentBean.equipmentid.toString())
                putParam("serial", state.equipmentBean.serial)
            }
            if (response?.code == 10000) {
                ToastUtils.showResourceToast(R.string.save_success)
                loadMapData()
            }
        }
    }
}
