/*
 * Runs the Q120 robot's home screen through Q120HomeUiState. On creation it reads the equipment
 * from the saved-state arguments and starts publishStatusPeriodically for its serial. It then
 * loads the current map and, after that, the running task. Status and task-status callbacks for
 * this serial update battery, position and the task, and may switch maps through
 * StatusUpdateCoroutine, which is handed this view model. Map taps, zone boxes and point menus
 * change state here; cleaning and point edits go over HTTP, while cancel and recharge go over
 * MQTT. The companion exposes the repository, the mutable state and map selection to code holding
 * an instance.
 */
package com.galvidor.routes

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.AddPointData
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.PointType
import com.galvidor.bean.PopupEditType
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.Q120WorkBean
import com.galvidor.bean.S6Status
import com.galvidor.bean.TaskItem
import com.galvidor.bean.TaskStatus
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.TaskRunningQ120Route
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Q120 home: the robot's current map with its areas, points and forbidden zones, its status
 * from the MQTT status poll, the running task, and the commands of the home bar.
 */
@HiltViewModel
class Q120HomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: HttpDataSource,
) : CleanRebootMqttViewModel<Q120HomeUiState>() {

    /** Throws when the "equipment" argument is absent: the screen opens only for a device. */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        // The equipment goes into state first, because later reloads (resetMap, deletePoint,
        // addPoint) read the map id and url from equipmentBean, not from the constructor argument.
        mutableState.update { it.copy(equipmentBean = equipment) }
        publishStatusPeriodically(equipment.serial)
        // Both loads run in one coroutine, so the task-list request starts only after loadMap has
        // returned, whether it succeeded or stopped early.
        viewModelScope.launch {
            loadMap(equipment.curMapid, equipment.curMapUrl)
            loadRunningTask()
        }
    }

    override fun createState() = Q120HomeUiState()

    /** The map's configuration, then its areas, points and forbidden zones. */
    private suspend fun loadMap(mapId: Long, mapUrl: String) {
        // With map id 0 nothing is requested and isLoading is left as it was.
        if (mapId == 0L) return
        mutableState.update { it.copy(isLoading = true) }
        val config = repository.getYamlFromServer(equipment.serial, mapId, mapUrl)
        // The point, area and wall requests below all take this configuration, so without it the
        // load ends here and only the loading flag is cleared.
        if (config == null) {
            mutableState.update { it.copy(isLoading = false) }
            return
        }
        val points = repository.loadMapPoints(mapId, equipment.equipmentid, config)
        val areas = repository.getAreaBeanList(mapId, equipment.equipmentid, config)
        val wall = repository.getVirtualWall(mapId, equipment.serial, config)
        // hasWorkStation is true when any loaded point has the charging point type. A fresh
        // areaDataFlow timestamp and an empty cleanEditFlow drop zone boxes drawn on a previous
        // map.
        mutableState.update {
            it.copy(
                isLoading = false,
                mapConfigFile = config,
                mapPointList = points,
                hasWorkStation = points.any { point -> point.pointType == PointType.PointCharging.pointType },
                areaDataFlow = AreaDataChange(areas, System.currentTimeMillis()),
                cleanEditFlow = EditBoxChange(mutableListOf(), System.currentTimeMillis()),
                virtualWall = wall,
            )
        }
    }

    /** The robot's running task, if any (the first row of its unfinished scrubbing log). */
    private suspend fun loadRunningTask() {
        // A failing request goes to dealException and counts as no rows, so the coroutine carries
        // on instead of ending with the exception.
        val rows = try {
            TaskListCoroutine(equipment.serial, equipment.equipmentid).execute().rows
        } catch (e: Exception) {
            repository.dealException(e)
            null
        }
        // A null list and an empty list both give an empty TaskItem.
        mutableState.update { it.copy(taskItem = rows?.firstOrNull() ?: TaskItem()) }
    }

    override fun onStatus(status: S6Status, serial: String) {
        // Status messages for other serials are ignored.
        if (serial != equipment.serial) return
        viewModelScope.launch {
            // Read before the update below, so it reflects the previous status; a status_task of 0
            // counts as idle.
            val wasWorking = uiState.value.hardwareBean.status_task != 0
            val config = uiState.value.mapConfigFile
            // The world x/y become map pixels, and the heading z is turned from radians into
            // degrees; position stays null while the configuration is empty.
            val point = ConvertUtils.worldToPixel(config, status.position.x, status.position.y)
            mutableState.update {
                it.copy(
                    equipmentBean = it.equipmentBean.copy(lineStatus = 1, power = status.status_power.toInt()),
                    hardwareBean = status,
                    position = if (config.notEmpty()) Coordinate(point.x, point.y, Math.toDegrees(status.position.z.toDouble()).toFloat()) else null,
                )
            }
            // The robot stands on another map than the one shown: look it up and show it.
            if (status.mapId != 0L && status.mapId != uiState.value.equipmentBean.curMapid) {
                StatusUpdateCoroutine(this@Q120HomeViewModel, status).execute()
            }
            // The task reloads only on a change between idle (0) and non-zero, e.g. 0 → 2 reloads,
            // 2 → 3 does not.
            if (wasWorking != (status.status_task != 0)) {
                loadRunningTask()
            }
        }
    }

    override fun onTaskStatus(serial: String, taskStatus: TaskStatus) {
        if (serial != equipment.serial) return
        // Each task-status message shows the status and also reloads the running task.
        showTaskStatus(taskStatus)
        viewModelScope.launch { loadRunningTask() }
    }

    /**
     * clickArea matches a region to an area by index, so regions must be in the same order as
     * areaDataFlow.areaInfoList.
     */
    fun addRegions(regions: List<Region>, coordinates: LayoutCoordinates?) {
        mutableState.update { it.copy(regions = regions, layoutCoordinates = coordinates) }
    }

    /**
     * A tap on the map selects or deselects the area under it; selected areas are cleaned in the
     * order picked. Elsewhere it opens the menu of the point under it, or of the points to set.
     */
    fun clickArea(offset: Offset, coordinates: LayoutCoordinates?) {
        // Region.contains takes ints, so the tap is truncated, e.g. (120.7, 45.2) is tested as
        // (120, 45).
        val index = uiState.value.regions.indexOfFirst { it.contains(offset.x.toInt(), offset.y.toInt()) }
        val areas = uiState.value.areaDataFlow.areaInfoList
        // A tap on no region, or on a region with no area at that index, opens the point menu
        // instead.
        if (index < 0 || index >= areas.size) {
            // The first point in list order whose coordinate lies under 30 from the tap is taken.
            val point = uiState.value.mapPointList.firstOrNull {
                Offset(it.coordinateBean.x, it.coordinateBean.y).minus(offset).getDistance() < 30f
            }
            // The popup position is the tap in root coordinates; without coordinates the raw
            // offset is used.
            mutableState.update {
                it.copy(
                    addPointData = AddPointData(
                        time = System.currentTimeMillis(),
                        showPopWindow = true,
                        screenOffset = coordinates?.localToRoot(offset) ?: offset,
                        mapPointItem = point ?: MapPointBean(),
                        popupEditType = if (point != null) PopupEditType.EditPoint else PopupEditType.SetPoint,
                    )
                )
            }
            return
        }
        // The area is changed in place; its new time records the pick order that
        // buildCleanTransfer sorts by.
        areas[index].isSelected = !areas[index].isSelected
        areas[index].time = System.currentTimeMillis()
        // The area list is the same object, so the new time is what makes this state differ.
        // layoutCoordinates is kept when none is passed.
        mutableState.update {
            it.copy(areaDataFlow = it.areaDataFlow.copy(time = System.currentTimeMillis(), isFirstIn = false), layoutCoordinates = coordinates ?: it.layoutCoordinates)
        }
    }

    /** Zone cleaning: a new box on the map where the screen's centre lies. */
    fun addZone(offset: Offset) {
        // The window offset is turned into map-local coordinates; before any layout is known,
        // createEditBox gets null.
        val local = uiState.value.layoutCoordinates?.windowToLocal(offset)
        val box = ScreenUtils.createEditBox(uiState.value.mapConfigFile, local, uiState.value.mapZoomLevel)
        box.editEnable = true
        // Existing boxes lose edit mode in place and the new box is appended, so only the new box
        // is editable.
        val boxes = uiState.value.cleanEditFlow.editBoxList.onEach { it.editEnable = false } + box
        mutableState.update { it.copy(cleanEditFlow = EditBoxChange(boxes, System.currentTimeMillis())) }
    }

    fun selectEditBox(box: EditBoxBean) {
        // The comparison is by identity: only the very object passed becomes editable, even if
        // another box has equal fields.
        uiState.value.cleanEditFlow.editBoxList.forEach { it.editEnable = it === box }
        // The list was changed in place, so a new change time is needed for a distinct state.
        mutableState.update { it.copy(cleanEditFlow = it.cleanEditFlow.copy(change = System.currentTimeMillis())) }
    }

    fun updateScale(scale: Float) {
        mutableState.update { it.copy(mapZoomLevel = scale) }
    }

    /** Starts a cleaning of the chosen areas and zones in mode 1..4 with the task settings kept. */
    fun startClean(mode: Int) {
        // Only the mode is replaced in the kept settings; the stored q120Task is updated only if
        // the start succeeds.
        launchClean(uiState.value.q120Task.copy(statusCleanMode = mode))
    }

    /** The settings of the more-settings screen: kept, and the cleaning started with them. */
    fun putParam(param: Q120TaskParam) {
        // The settings are stored even if the start fails; on success launchClean stores them
        // again.
        mutableState.update { it.copy(q120Task = param) }
        launchClean(param)
    }

    private fun launchClean(param: Q120TaskParam) {
        viewModelScope.launch {
            // A null result counts as not started; state then stays as it was, including the zone
            // boxes.
            val started = repository.q120StartCleanTask(buildCleanTransfer(), param) == true
            if (started) {
                mutableState.update {
                    it.copy(
                        q120Task = param,
                        cleanEditFlow = EditBoxChange(mutableListOf(), System.currentTimeMillis()),
                    )
                }
                loadRunningTask()
            }
        }
    }

    /**
     * Builds the payload for the start-clean request from the selected areas and the zone boxes.
     */
    private fun buildCleanTransfer(): Q120CleanTransfer {
        val contours = mutableListOf<List<List<Float>>>()
        val shapes = mutableListOf<String>()
        // Selected areas go in pick order by time, and each adds the shape name "arched", so the
        // shapes and contours lists stay the same length.
        uiState.value.areaDataFlow.areaInfoList.filter { it.isSelected }.sortedBy { it.time }.forEach { area ->
            contours += area.contour
            shapes += "arched"
        }
        // Zone boxes follow the areas, converted to map form with the map configuration.
        ConvertUtils.toMapEditBoxes(uiState.value.cleanEditFlow.editBoxList, uiState.value.mapConfigFile).forEach { box ->
            contours += box.contour
            shapes += "arched"
        }
        // Both lists are sent as JSON strings in a single Q120WorkBean, e.g. two areas give
        // cleaningMode ["arched","arched"]. With nothing picked, pointData is empty and the
        // request is still sent.
        val work = if (contours.isEmpty()) emptyList() else listOf(
            Q120WorkBean(
                cleaningMode = Gson().toJson(shapes),
                mapid = uiState.value.equipmentBean.curMapid,
                workArea = Gson().toJson(contours),
            )
        )
        return Q120CleanTransfer(
            pointData = work,
            serial = equipment.serial,
            mapId = uiState.value.equipmentBean.curMapid,
            equipmentId = equipment.equipmentid,
        )
    }

    fun cancelTask() {
        publishSingleMqtt(true, equipment.serial) { putParam("type", "cancel") }
    }

    /** Back to the work station; while it is on its way there, the same button cancels that. */
    fun backToWorkStation(isBusy: Boolean) {
        // isBusy true sends cancel and false sends recharge, so a tap while heading home stops
        // that trip.
        publishSingleMqtt(true, equipment.serial) { putParam("type", if (isBusy) "cancel" else "recharge") }
    }

    fun hidePopup() {
        // Only the flag is cleared; the point stays in addPointData, which is why deletePoint
        // reads it before calling this.
        mutableState.update { it.copy(addPointData = it.addPointData.copy(showPopWindow = false)) }
    }

    /** The point menu's other entry (send reference point): the menu closes and the map's points are loaded again. */
    fun resetMap() {
        hidePopup()
        // The map id and url come from state, so after selectMap the newly shown map is the one
        // reloaded.
        viewModelScope.launch { loadMap(uiState.value.equipmentBean.curMapid, uiState.value.equipmentBean.curMapUrl) }
    }

    /** The point menu's delete: the point the menu is open for is removed from the map. */
    fun deletePoint() {
        // The point is read before hidePopup. An id of 0 sends no request.
        val point = uiState.value.addPointData.mapPointItem
        hidePopup()
        if (point.id == 0) return
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.DELETE_MAP_POINT
                putParam("id", point.id.toString())
            }
            // Only a code of 10000 reloads the map; otherwise the menu is already closed and
            // nothing else changes.
            if (response?.code == 10000) loadMap(uiState.value.equipmentBean.curMapid, uiState.value.equipmentBean.curMapUrl)
        }
    }

    /** Sets a point of [pointType] (named [pointName], if any) where the robot stands. */
    fun addPoint(pointType: Int, pointName: String?) {
        hidePopup()
        // State is captured once, so the request and the reload use the map that was current when
        // the point was added.
        val state = uiState.value
        // The point goes at the robot's last reported world position, not at the tapped spot.
        val at = state.hardwareBean.position
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.ADD_MAP_POINT
                putParam("floornum", "0")
                putParam("pointType", pointType.toString())
                // pointname is sent only when a name is given.
                pointName?.let { putParam("pointname", it) }
                // The coordinate is sent as a JSON array [x, y, z].
                putParam("coordinate", Gson().toJson(listOf(at.x, at.y, at.z)))
                putParam("mapid", state.equipmentBean.curMapid.toString())
                putParam("equipmentid", state.equipmentBean.equipmentid.toString())
                putParam("serial", state.equipmentBean.serial)
            }
            if (response?.code == 10000) {
                ToastUtils.showResourceToast(R.string.save_success)
                loadMap(state.equipmentBean.curMapid, state.equipmentBean.curMapUrl)
            }
        }
    }

    fun openRunningTask() {
        RouteNavigatorImpl.navigate(TaskRunningQ120Route.buildPath(uiState.value.taskItem, uiState.value.equipmentBean))
    }

    companion object {
        fun repositoryOf(model: Q120HomeViewModel): HttpDataSource = model.repository

        fun uiStateFlowOf(model: Q120HomeViewModel): MutableStateFlow<Q120HomeUiState> = model.mutableState

        /** Shows the map the robot stands on. */
        suspend fun selectMap(model: Q120HomeViewModel, map: MapListItem) {
            // The map id and url are set in state before loading, so later reloads use the new
            // map.
            model.mutableState.update {
                it.copy(
                    currentMapItem = map,
                    equipmentBean = it.equipmentBean.copy(curMapid = map.mapid, curMapUrl = map.url),
                )
            }
            model.loadMap(map.mapid, map.url)
        }
    }
}
