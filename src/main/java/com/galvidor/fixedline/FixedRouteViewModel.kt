/*
 * Loads the current map's configuration, cleaning areas, virtual wall and ramp, then its fixed
 * lines, and keeps them in the UI state. Bindings are stored on the areas: each area's
 * fixedLineIds is a comma list of line keys, and onLineListLoaded derives each line's isSelected
 * from those lists. Loading runs in steps: init calls loadMapInfoFinish once the areas are in,
 * onMapInfoLoaded fetches the lines and calls refreshLineListAction, and onLineListLoaded marks
 * the bound lines. bindLine, deleteLine and renameLine re-enter this chain. Taps are resolved
 * against the regions set by onAreaOverlap and the line points, and Save posts every area with its
 * bindings.
 */
package com.galvidor.fixedline

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpUrl
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapLineChanged
import com.galvidor.s6.fixedline.loadMapInfoFinish
import com.galvidor.s6.fixedline.refreshLineListAction
import com.galvidor.utils.ToastUtils
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.hypot
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The S6's fixed routes: the map's cleaning areas and fixed lines; a line is bound to one area
 * (the area's fixedLineIds), lines are renamed and deleted, and Save stores the areas' bindings.
 */
@HiltViewModel
class FixedRouteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : BaseViewModel<FixedRouteUiState>() {

    /**
     * Throws IllegalStateException when the arguments hold no "equipment". Every request uses its
     * serial, its ids and its current map.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(homeEquipmentBean = equipment) }
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }
            val config = httpDataSource.getYamlFromServer(equipment.serial, equipment.curMapid, equipment.curMapUrl)
            // Without a configuration nothing else loads; only the loading flag is reset.
            if (config != null) {
                // Every area starts unselected, whatever the server sent.
                val areas = httpDataSource.getAreaBeanList(equipment.curMapid, equipment.equipmentid, config)
                    .onEach { it.isSelected = false }
                val wall = httpDataSource.getVirtualWall(equipment.curMapid, equipment.serial, config)
                val ramp = httpDataSource.getRamp(equipment.curMapid, config)
                mutableState.update {
                    it.copy(mapConfigFile = config, areaDataFlow = AreaDataChange(areas, System.currentTimeMillis()), virtualWall = wall, rampInfo = ramp)
                }
                loadMapInfoFinish()
            }
            // Runs whether or not the configuration came back.
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    override fun createState() = FixedRouteUiState()

    /** The map is in: its lines follow. */
    fun onMapInfoLoaded() {
        viewModelScope.launch {
            // Reads mapConfigFile from the state where init stored it.
            val lines = httpDataSource.getMapFixLine(equipment.curMapid, uiState.value.mapConfigFile)
            mutableState.update { it.copy(mapLineChanged = MapLineChanged(lines, System.currentTimeMillis())) }
            refreshLineListAction()
        }
    }

    /** The lines are in: a line that an area names among its fixedLineIds is bound. */
    fun onLineListLoaded() {
        // Collects each key named in any area's fixedLineIds. Splitting "3,,7" gives a blank
        // entry, which the filter drops.
        val bound = uiState.value.areaDataFlow.areaInfoList.flatMap { it.fixedLineIds.split(",") }.filter { it.isNotBlank() }
        // Sets isSelected on the existing line objects in place, then wraps the same list in a new
        // MapLineChanged.
        val lines = uiState.value.mapLineChanged.mapLineList.onEach { it.isSelected = lineKey(it) in bound }
        mutableState.update { it.copy(mapLineChanged = MapLineChanged(lines, System.currentTimeMillis())) }
    }

    /**
     * A line is keyed by its code, or by its id as text when the code is empty; for example, code
     * "" and id 7 give "7". The bound list and deletion both use this key.
     */
    private fun lineKey(line: MapLineBean) = if (line.code.isEmpty()) line.id.toString() else line.code

    fun onAreaOverlap(regions: List<Region>) {
        // Regions are matched to areaInfoList by position, which onAreaChange relies on.
        mutableState.update { it.copy(regions = regions) }
    }

    /**
     * A tap on the map: inside an area it selects or unselects the area; on a line it opens the
     * line's menu (delete, rename).
     */
    fun onAreaChange(offset: Offset, coordinates: LayoutCoordinates) {
        val state = uiState.value
        // The first region containing the tap wins. The bounds check skips a region with no area
        // at that position.
        val index = state.regions.indexOfFirst { it.contains(offset.x.toInt(), offset.y.toInt()) }
        if (index >= 0 && index < state.areaDataFlow.areaInfoList.size) {
            val areas = state.areaDataFlow.areaInfoList.mapIndexed { i, area ->
                if (i == index) area.copy(isSelected = !area.isSelected) else area
            }
            mutableState.update { it.copy(areaDataFlow = AreaDataChange(areas, System.currentTimeMillis(), false)) }
            // A tap inside an area never opens a line menu, even when a line runs through it.
            return
        }
        // The first line with a segment within 30 units of the tap is taken. A line with fewer
        // than two points has no segments and cannot be hit.
        val line = state.mapLineChanged.mapLineList.firstOrNull { line ->
            line.pointDataList.zipWithNext().any { (a, b) -> distance(offset, Offset(a.x, a.y), Offset(b.x, b.y)) < 30f }
        } ?: return
        mutableState.update {
            // The tap is converted to root coordinates for the menu's position, while the line
            // test used the local offset.
            it.copy(editLineData = EditLineData(System.currentTimeMillis(), true, coordinates.localToRoot(offset), line))
        }
    }

    /** The distance from [p] to the segment [a]-[b]. */
    private fun distance(p: Offset, a: Offset, b: Offset): Float {
        val d = b - a
        val length = d.getDistanceSquared()
        // t is the tap's projection along the segment, clamped to its ends. For example, a (0,0),
        // b (10,0), p (5,3) give t 0.5 and distance 3, while p (15,4) clamps t to 1 and gives
        // hypot(5,4) ≈ 6.4. A zero-length segment measures to a.
        val t = if (length == 0f) 0f else (((p.x - a.x) * d.x + (p.y - a.y) * d.y) / length).coerceIn(0f, 1f)
        return hypot(p.x - (a.x + t * d.x), p.y - (a.y + t * d.y))
    }

    fun dismissMenu() {
        // Only hides the menu; the line and position stay in editLineData.
        mutableState.update { it.copy(editLineData = it.editLineData.copy(showPopWindow = false)) }
    }

    /** Binds the line of [code] to the one selected area. */
    fun bindLine(code: String) {
        // Replaces the whole fixedLineIds of each selected area with code. Earlier bindings of
        // those areas are dropped, and if several areas are selected, all of them get the line.
        val areas = uiState.value.areaDataFlow.areaInfoList.map { if (it.isSelected) it.copy(fixedLineIds = code) else it }
        mutableState.update { it.copy(areaDataFlow = AreaDataChange(areas, System.currentTimeMillis(), false)) }
        // Recomputes the lines' isSelected from the new bindings.
        onLineListLoaded()
    }

    /** Save: the areas with the lines bound to them. */
    fun onActionClick() {
        val state = uiState.value
        // Sends every area, selected or not.
        val contours = state.areaDataFlow.areaInfoList.map {
            mapOf("id" to it.id, "mapid" to it.mapid, "contour" to it.contour, "center" to it.center, "area" to it.area, "fixedLineIds" to it.fixedLineIds)
        }
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.AREA_SAVE
                // The contour list goes as a single JSON string parameter.
                putParam("contours", Gson().toJson(contours))
                putParam("equipmentid", equipment.equipmentid.toString())
                putParam("mapid", equipment.curMapid.toString())
            }
            // Shows a toast only for code 10000; other codes and a null response pass silently.
            if (response?.code == 10000) ToastUtils.showToast(R.string.save_success)
        }
    }

    fun deleteLine(line: MapLineBean) {
        // The menu closes before the request, whatever its result.
        dismissMenu()
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.FIXED_LINE_DELETE
                putParam("id", line.id.toString())
            }
            if (response?.code == 10000) {
                // A deleted line is bound to no area any more.
                val areas = uiState.value.areaDataFlow.areaInfoList.map { area ->
                    val ids = area.fixedLineIds.split(",")
                    // Removes the key from each area's list. For example, "3,7" minus "7" becomes
                    // "3", and "7" alone becomes an empty string.
                    if (lineKey(line) in ids) area.copy(fixedLineIds = ids.filter { id -> id != lineKey(line) }.joinToString(",")) else area
                }
                mutableState.update { it.copy(areaDataFlow = AreaDataChange(areas, System.currentTimeMillis(), false)) }
                // Reloads the lines through the same path as the first load.
                onMapInfoLoaded()
            }
        }
    }

    fun renameLine(id: String, name: String) {
        dismissMenu()
        viewModelScope.launch {
            val response = httpPost<CommonEmptyResponse>(true) {
                url = HttpUrl.FIXED_RENAME
                putParam("id", id)
                putParam("lineName", name)
            }
            // Renaming changes no binding, so only the lines are reloaded.
            if (response?.code == 10000) onMapInfoLoaded()
        }
    }
}
