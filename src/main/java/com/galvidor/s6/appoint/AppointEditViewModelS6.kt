/*
 * Reads the equipment and the schedule from the saved state and decodes the schedule's stored area
 * list into defaultSeletedAreaList. It then downloads the map configuration and, from it, the
 * map's areas, points, fixed lines, virtual wall and ramp, before handing this view model to
 * LoadMapInfoCoroutine. Map taps check the regions that onRegionsChanged stored and flip the area
 * at the same index. Clean boxes are matched by initTime. onSave turns the selected areas into
 * pointData JSON and posts either an add or an update, and onSave and onDelete both refresh the
 * schedule list and navigate away on success.
 */
package com.galvidor.s6.appoint

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Adds or edits an S6 scheduled cleaning: its time, repeat days and passes, and the areas of the
 * device's map it cleans (those of an edited schedule are selected again when the map is in).
 */
@HiltViewModel
class AppointEditViewModelS6 @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dataRepository: HttpDataSource,
) : BaseViewModel<AppointEditUiState>() {

    /**
     * checkNotNull makes construction throw IllegalStateException when either argument is missing,
     * so every method can use both fields freely.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    /**
     * Its isNewAdd decides between add and update in onSave, and its id is what onDelete removes.
     */
    private val appoint = checkNotNull(savedStateHandle.get<AppointmentBean>("appointBean"))

    init {
        // A parse failure gives an empty list, and so does a null from Gson, which is what it
        // returns for null input, so nothing is preselected.
        val selected = try {
            Gson().fromJson<List<AppointSelectedBean>>(appoint.pointData, object : TypeToken<List<AppointSelectedBean>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        mutableState.update {
            it.copy(appointBean = appoint, isAdd = appoint.isNewAdd, mapUrl = equipment.curMapUrl, defaultSeletedAreaList = selected.toMutableList())
        }
        viewModelScope.launch {
            // isLoading stays true through every download below and is cleared at the end, whether
            // or not a configuration came back.
            mutableState.update { it.copy(isLoading = true) }
            val config = dataRepository.getYamlFromServer(equipment.serial, equipment.curMapid, equipment.curMapUrl)
            // Without a configuration, none of the map data is requested and LoadMapInfoCoroutine
            // is not run.
            if (config != null) {
                val areas = dataRepository.getAreaBeanList(equipment.curMapid, equipment.equipmentid, config)
                val points = dataRepository.getMapPointData(equipment.curMapid, equipment.equipmentid, config)
                val lines = dataRepository.getMapFixLine(equipment.curMapid, config)
                val wall = dataRepository.getVirtualWall(equipment.curMapid, equipment.serial, config)
                val ramp = dataRepository.getRamp(equipment.curMapid, config)
                mutableState.update {
                    it.copy(mapConfigFile = config, areaDataFlow = AreaDataChange(areas), mapPointList = points.toMutableList(),
                        lineList = lines, virtualWall = wall, rampInfo = ramp)
                }
                // This runs only after the state already holds the areas and points loaded above.
                LoadMapInfoCoroutine(this@AppointEditViewModelS6).run()
            }
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    override fun createState() = AppointEditUiState()

    /** The state LoadMapInfoCoroutine selects the schedule's areas in. */
    fun getCleanEditStateFlow(): MutableStateFlow<AppointEditUiState> = mutableState

    fun onMapZoom(zoom: Float) {
        mutableState.update { it.copy(mapZoomLevel = zoom) }
    }

    fun onRegionsChanged(regions: List<Region>, coordinates: LayoutCoordinates) {
        mutableState.update { it.copy(regions = regions, layoutCoordinates = coordinates) }
    }

    /** A tap on the map selects or unselects the area under it. */
    fun onMapClick(offset: Offset) {
        val state = uiState.value
        // A region's index is taken as an area's index, so regions must come in the same order as
        // areaInfoList. A tap at (120.7, 40.2) is tested as (120, 40), because toInt truncates.
        val index = state.regions.indexOfFirst { it.contains(offset.x.toInt(), offset.y.toInt()) }
        // A tap outside every region gives -1 and is dropped, and so is a region with no area at
        // its index.
        if (index < 0 || index >= state.areaDataFlow.areaInfoList.size) return
        // The timestamp records when the area was toggled. onSave sorts by it, so areas are
        // cleaned in the order they were tapped.
        val areas = state.areaDataFlow.areaInfoList.mapIndexed { i, area ->
            if (i == index) area.copy(isSelected = !area.isSelected, time = System.currentTimeMillis()) else area
        }
        mutableState.update { it.copy(areaDataFlow = AreaDataChange(areas, System.currentTimeMillis(), false)) }
    }

    /** A clean box pressed long: it becomes the one being edited. */
    fun updateDistance(id: Long) {
        // onEach changes the existing boxes in place and returns the same list. Only the box whose
        // initTime equals id becomes editable, and every other box is turned off.
        val boxes = uiState.value.cleanEditFlow.editBoxList.onEach { it.editEnable = it.initTime == id }
        mutableState.update { it.copy(cleanEditFlow = EditBoxChange(boxes, System.currentTimeMillis())) }
    }

    fun onEditBoxChange(box: EditBoxBean) {
        // initTime serves as the box's identity. A box with no match is not added, and any box
        // marked deleted is removed, so a box is deleted by passing it with deleted set.
        val boxes = uiState.value.cleanEditFlow.editBoxList.map { if (it.initTime == box.initTime) box else it }.filterNot { it.deleted }
        mutableState.update { it.copy(cleanEditFlow = EditBoxChange(boxes, System.currentTimeMillis())) }
    }

    /** Zone cleaning: a clean box is put where the screen's centre is on the map. */
    fun onInitOffset(center: Offset) {
        val state = uiState.value
        // center is in window coordinates and is mapped into the map's layout. No box is added
        // before onRegionsChanged has stored coordinates, or while they are detached.
        val at = state.layoutCoordinates?.takeIf { it.isAttached }?.windowToLocal(center) ?: return
        // The clock value becomes the initTime that updateDistance and onEditBoxChange match on.
        val box = EditBoxBean(width = 100f, height = 100f, initTime = System.currentTimeMillis()).apply {
            centerX = at.x
            centerY = at.y
        }
        mutableState.update { it.copy(cleanEditFlow = EditBoxChange(it.cleanEditFlow.editBoxList + box, System.currentTimeMillis())) }
    }

    fun onAppointmentChange(bean: AppointmentBean) {
        mutableState.update { it.copy(appointBean = bean) }
    }

    /** Saves the schedule: a time must be set and at least one area chosen. */
    fun onSave() {
        val state = uiState.value
        val bean = state.appointBean
        // An hour or minute below zero stops the save with a toast.
        if (bean.hour < 0 || bean.minute < 0) {
            ToastUtils.showResourceToast(R.string.please_select_time)
            return
        }
        // For example, if area A is tapped at time 200 and area B at time 100, B is sent first.
        val areas = state.areaDataFlow.areaInfoList.filter { it.isSelected }.sortedBy { it.time }
        if (areas.isEmpty()) {
            ToastUtils.showResourceToast(R.string.please_add_region)
            return
        }
        // This is the same shape that init decodes, so an edited schedule reselects these areas
        // when it is opened again.
        val pointData = areas.map { AppointSelectedBean(ID = it.id, area = it.area, contour = it.contour, type = 2, mapid = equipment.curMapid) }
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                // isAdd picks the endpoint, and only an update sends the schedule's id.
                url = if (state.isAdd) HttpUrl.getAppointAddUrl(equipment.deviceType) else HttpUrl.updateAppointmentUrl(equipment.deviceType)
                if (!state.isAdd) putParam("id", bean.id.toString())
                putParam("hour", bean.hour.toString())
                putParam("minute", bean.minute.toString())
                putParam("isOn", bean.isOn.toString())
                putParam("week", bean.week)
                putParam("clearNum", bean.clearNum.toString())
                putParam("pointData", Gson().toJson(pointData))
                putParam("mapid", equipment.curMapid.toString())
                putParam("equipmentid", equipment.equipmentid.toString())
                putParam("serial", equipment.serial)
            }
            // Only code 10000 counts as success. A null response or any other code leaves the page
            // open.
            if (response?.code == 10000) {
                ToastUtils.showResourceToast(R.string.save_success)
                // The list screen is told to reload before this page navigates away.
                SharedFlowBus.getStringFlow(SharedFlowBus.UPDATE_APPOINT_LIST).emit(SharedFlowBus.UPDATE_APPOINT_LIST)
                RouteNavigatorImpl.navigateTo()
            }
        }
    }

    fun onDelete() {
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.getAppointDeleteUrl(equipment.deviceType)
                // The id comes from the saved-state bean rather than from edits held in the state.
                putParam("id", appoint.id.toString())
            }
            if (response?.code == 10000) {
                SharedFlowBus.getStringFlow(SharedFlowBus.UPDATE_APPOINT_LIST).emit(SharedFlowBus.UPDATE_APPOINT_LIST)
                RouteNavigatorImpl.navigateTo()
            }
        }
    }
}
