/*
 * Backs the screen for creating or editing a cleaning appointment on one robot map. At
 * construction it reads the appointment and the equipment from the saved state. initAppointInfo
 * then fills the UI state with the map config and with areas, points, fixed lines and virtual
 * walls in screen pixels, and for an existing appointment it re-selects what was saved. The screen
 * changes the selection through selectArea, selectMapLine, addEditBox, updateBox and deleteBox,
 * and several of these change list items held in the state in place. saveAppoint converts that
 * selection back into map units through buildSelectedList and sends it, and both save and delete
 * announce success on a shared bus and then go back.
 */
package com.galvidor.appoint2

import android.graphics.Region

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.RetrofitClient
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.AreaBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PointType
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.RequestMapLine
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.VirtualWallBean
import com.galvidor.navigation.FixedLineDetailRoute
import com.galvidor.navigation.FloorListAppointRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.LogUtils
import com.galvidor.base.R
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AppointEditViewModelQ120 @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : BaseViewModel<AppointEditUiState>() {
    /**
     * Both values must be in the saved state under these keys, because checkNotNull throws
     * IllegalStateException at construction if either is missing.
     */
    private val appointBean: AppointmentBean = checkNotNull(savedStateHandle["appointBean"])
    private val equipmentBean: HomeEquipmentBean = checkNotNull(savedStateHandle["equipment"])

    init {
        // This runs after both properties above are set, since Kotlin initialises members in
        // declaration order.
        initAppointInfo()
    }

    /**
     * set loading
     */
    private fun setLoading(isLoading: Boolean) {
        // update applies the copy against the current value atomically, so a state change made
        // concurrently is not overwritten.
        mutableState.update {
            it.copy(
                isLoading = isLoading
            )
        }
    }


    private fun initAppointInfo() {
        viewModelScope.launch {
            setLoading(true)
            // The incoming bean and its new-add flag go into state first, so every later step
            // reads the serial, map id and url from uiState rather than from the constructor
            // value.
            mutableState.update {
                it.copy(
                    appointBean = appointBean,
                    isAdd = appointBean.isNewAdd
                )
            }
            // A new appointment takes its device fields and its map from the equipment's current
            // map.
            if (appointBean.isNewAdd) {
                mutableState.update { uiState ->
                    uiState.copy(
                        appointBean = appointBean.copy(
                            equipmentid = equipmentBean.equipmentid,
                            mapid = equipmentBean.curMapid,
                            serial = equipmentBean.serial,
                            url = equipmentBean.curMapUrl
                        )
                    )
                }
            } else {
                // An existing appointment stores its selection as a JSON array in pointData, and a
                // parse failure yields an empty list so the load does not fail.
                val pointList: MutableList<Q120AppointSelectedBean>? = try {
                    Gson().fromJson(
                        appointBean.pointData,
                        object : TypeToken<MutableList<Q120AppointSelectedBean>>() {}.type
                    )
                } catch (e: Exception) {
                    mutableListOf()
                }
                // Only the first entry is used, and it supplies the map id and url, so editing
                // loads the map the appointment was saved on. With no entries a default bean is
                // used.
                val firstSelectedAppoint = pointList?.firstOrNull() ?: Q120AppointSelectedBean()
                mutableState.update { uiState ->
                    uiState.copy(
                        defaultSeletedAreaList = firstSelectedAppoint,
                        appointBean = appointBean.copy(
                            mapid = firstSelectedAppoint.mapid,
                            url = firstSelectedAppoint.mapUrl
                        )
                    )
                }
            }
            // If a map config is already in state, the network loading is skipped.
            if (uiState.value.mapConfigFile.notEmpty()) {
                setLoading(false)
                return@launch
            }
            val nativeMapBean = uiState.value.appointBean
            val serial = nativeMapBean.serial
            val mapid = nativeMapBean.mapid
            val urlPath = nativeMapBean.url
            // Without the map config no coordinate can be converted to pixels, so loading stops
            // here and the state keeps only the appointment fields.
            val configFile = httpDataSource.getYamlFromServer(serial, mapid, urlPath)
            if (configFile == null) {
                setLoading(false)
                return@launch
            }

            LogUtils.d("HttpDataSource", "getAreaBeanList")
            // Each request below follows the same pattern. A response code of 10005 is rethrown as
            // OnlineException so it takes the catch path, and other codes go to
            // ToastUtils.checkResponse. Any exception is logged, passed to handleError and turned
            // into null, so the remaining requests still run.
            val areaResponse: MapAreaResponse? = try {
                val response = coroutineScope {
                    RetrofitClient.getInstance().getAreaBeanList(mapid, nativeMapBean.equipmentid)
                }
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.checkResponse(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                httpDataSource.handleError(e)
                null
            }
            // Areas are kept only when data exists and origin has at least two values. Each
            // contour point and the center are converted from map units to screen pixels.
            val areaList: List<AreaBean> = if (areaResponse == null) {
                mutableListOf()
            } else {
                val areaData = areaResponse.data
                if (areaData.isNullOrEmpty()) {
                    mutableListOf()
                } else if (configFile.origin.size < 2) {
                    mutableListOf()
                } else {
                    // contourScreen is appended to rather than replaced, on the same objects that
                    // came from the response.
                    areaData.forEach {
                        it.contour.forEach { contour ->
                            it.contourScreen.add(
                                ConvertUtils.toPixel(configFile, contour[0], contour[1])
                            )
                        }
                        it.centerScreen = ConvertUtils.toPixel(configFile, it.center[0], it.center[1])
                    }
                    areaData.toList()
                }
            }

            LogUtils.d("HttpDataSource", "getMapPointData")
            val pointResponse: RequestMapPoint? = try {
                val response = coroutineScope {
                    RetrofitClient.getInstance().getMapPointData(mapid, nativeMapBean.equipmentid)
                }
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.checkResponse(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                httpDataSource.handleError(e)
                null
            }
            val mapPointList: List<MapPointBean> = if (pointResponse == null) {
                mutableListOf()
            } else {
                val pointData = pointResponse.data
                if (pointData.isNullOrEmpty()) {
                    mutableListOf()
                } else if (configFile == null) {
                    pointData.toList()
                } else if (configFile.origin.size < 2) {
                    mutableListOf()
                } else {
                    pointData.forEach {
                        // A point's coordinate must hold at least three values: x and y in map
                        // units and an angle in radians. For example, an angle of 1.5708 becomes
                        // about 90 degrees. Points with fewer values keep their existing
                        // coordinateBean.
                        if (!it.coordinate.isBlank()) {
                            val itemData = it.convertCoordinateBean()
                            if (itemData.size < 3) return@forEach
                            val pixel = ConvertUtils.toPixel(configFile, itemData[0], itemData[1])
                            val newCoordinate = Coordinate(
                                pixel.x,
                                pixel.y,
                                Math.toDegrees(itemData[2].toDouble()).toFloat()
                            )
                            it.coordinateBean = newCoordinate
                        }
                    }
                    // Reference points are dropped after conversion, so the list in state holds
                    // only the other point types.
                    pointData.filter {
                        it.pointType != PointType.PointReference.pointType
                    }.toList()
                }
            }

            LogUtils.d("HttpDataSource", "getMapFixLine")
            val lineResponse: RequestMapLine? = try {
                val response = coroutineScope {
                    RetrofitClient.getInstance().getMapFixLine(mapid)
                }
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.checkResponse(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                httpDataSource.handleError(e)
                null
            }
            val myList: List<MapLineBean> = if (lineResponse == null) {
                mutableListOf()
            } else {
                val lineData = lineResponse.data
                if (lineData.isNullOrEmpty()) {
                    mutableListOf()
                } else if (configFile.origin.size < 2) {
                    mutableListOf()
                } else {
                    lineData.forEach { lineBean ->
                        if (!lineBean.pointData.isBlank()) {
                            // pointData is parsed into float pairs, and any pair with fewer than
                            // two values is skipped for drawing. pointDataOrig keeps the parsed
                            // map-unit pairs so that buildSelectedList can send them back as the
                            // contour.
                            val pointDataOrig = ConvertUtils.parseFloatPairs(lineBean.pointData)
                            val newList = mutableListOf<MyPointF>()
                            pointDataOrig.forEach { itemData ->
                                if (itemData.size < 2) return@forEach
                                val pixel = ConvertUtils.toPixel(configFile, itemData[0], itemData[1])
                                newList.add(MyPointF(pixel.x, pixel.y))
                            }
                            lineBean.pointDataOrig = pointDataOrig
                            lineBean.pointDataList = newList
                        }
                    }
                    lineData.toList()
                }
            }
            // This is a new mutable list, but it holds the same line objects, so selection flags
            // set on them later are visible through it.
            val lineList = myList.toMutableList()

            LogUtils.d("HttpDataSource", "getVirtualWall")
            val wallResponse: RequestVirtualWall? = try {
                val response = coroutineScope {
                    RetrofitClient.getInstance().getVirtualWall(serial, mapid)
                }
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.checkResponse(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                httpDataSource.handleError(e)
                null
            }
            val wallData = wallResponse?.data
            val virtualWallBean = if (wallResponse == null) {
                VirtualWallBean()
            } else if (wallData == null) {
                VirtualWallBean()
            } else {
                // Wall geometry is multiplied by the map scale and the angle goes from radians to
                // degrees. For example, a centerX of 2.5 with a scale of 20 becomes 50.
                wallData.virtualWallData.forEachIndexed { index, itemData ->
                    itemData.centerX *= configFile.scale
                    itemData.centerY *= configFile.scale
                    itemData.width *= configFile.scale
                    itemData.height *= configFile.scale
                    itemData.angle = Math.toDegrees(itemData.angle.toDouble()).toFloat()
                    // Offsetting by index times 100 ms gives each wall a distinct initTime: three
                    // walls get now, now+100 and now+200.
                    itemData.initTime = System.currentTimeMillis() + index * 100
                }
                wallData
            }
            // All map layers are published in one update so the screen receives them together.
            mutableState.update {
                it.copy(
                    mapConfigFile = configFile,
                    mapPointList = mapPointList,
                    lineList = lineList,
                    virtualWall = virtualWallBean,
                    areaDataFlow = AreaDataChange(areaList)
                )
            }

            // Restore the saved selection when editing an existing appointment
            if (!uiState.value.isAdd) {
                // All areas are cleared first so that only the saved areas end up selected.
                uiState.value.areaDataFlow.areaInfoList.forEach {
                    it.isSelected = false
                }
                val editBoxList = mutableListOf<EditBoxBean>()
                // Type 2 is an area matched by ID, type 1 is a free edit box and type 3 is a fixed
                // line, and any other type is ignored. The index is the entry's position in the
                // saved order.
                uiState.value.defaultSeletedAreaList.workArea.forEachIndexed { index, appointSelectedBean ->
                    when (appointSelectedBean.type) {
                        2 -> {
                            uiState.value.areaDataFlow.areaInfoList.firstOrNull { it2 ->
                                it2.id == appointSelectedBean.ID
                            }?.let { it3 ->
                                it3.isSelected = true
                                // The saved position becomes the area's time, which
                                // buildSelectedList uses as cleanTime for sorting, so restored
                                // areas get 0, 1, 2 and so on.
                                it3.time = index.toLong()
                            }
                        }

                        1 -> {
                            // 编辑框
                            val editBox = EditBoxBean()
                            // Saved boxes are in map units and are scaled to pixels here, while
                            // buildSelectedList converts them back through
                            // ConvertUtils.toMapEditBoxes. The angle goes from radians to degrees.
                            editBox.centerX =
                                appointSelectedBean.centerX * uiState.value.mapConfigFile.scale
                            editBox.centerY =
                                appointSelectedBean.centerY * uiState.value.mapConfigFile.scale
                            editBox.width =
                                appointSelectedBean.width * uiState.value.mapConfigFile.scale
                            editBox.height =
                                appointSelectedBean.height * uiState.value.mapConfigFile.scale
                            editBox.angle = Math.toDegrees(appointSelectedBean.angle.toDouble())
                                .toFloat()
                            // initTime is the key that updateBox and deleteBox match on, and the
                            // index offset keeps it distinct for each box restored here.
                            editBox.initTime = System.currentTimeMillis() + index * 100
                            editBoxList.add(editBox)
                        }

                        3 -> {
                            // 线
                            uiState.value.lineList.forEach { itemData ->
                                if (itemData.id == appointSelectedBean.ID) {
                                    itemData.isSelected = true
                                    itemData.selectedTime = System.currentTimeMillis()
                                    // selectedIndex is the count of selected lines after this one
                                    // is marked, so the first restored line gets 1 and the second
                                    // gets 2.
                                    itemData.selectedIndex =
                                        uiState.value.lineList.filter { it.isSelected }.size
                                }
                            }
                        }
                    }
                }
                // A new EditBoxChange and a new areaDataFlow time make the state differ from its
                // previous value, so collectors see the in-place selection changes made above.
                mutableState.update { uiState ->
                    uiState.copy(
                        cleanEditFlow = EditBoxChange(
                            editBoxList = editBoxList
                        ),
                        areaDataFlow = uiState.areaDataFlow.copy(
                            time = System.currentTimeMillis(),
                        )
                    )
                }
            }
            // Loading ends only after all four requests and the restore of the saved selection
            // have finished.
            setLoading(false)
        }
    }

    /**
     * 选择区域
     */
    fun selectArea(offset: Offset) {
        // ScreenUtils does the hit test against the regions stored by updateRegions, and the isAdd
        // flag is passed through to it.
        mutableState.update {
            it.copy(
                areaDataFlow = ScreenUtils.selectAreaAt(uiState.value.regions, offset, uiState.value.areaDataFlow, uiState.value.isAdd),
            )
        }
    }

    /**
     * 删除预约
     */
    fun deleteAppointment() {
        viewModelScope.launch {
            val appointEditBean = uiState.value.appointBean
            // The appointment id is sent as a string. Only code 10000 counts as success, and any
            // other code or a failed request leaves the screen open.
            val id = appointEditBean.id.toString()
            val fetchEmptyResponseCoroutine: CommonEmptyResponse? = try {
                val response = coroutineScope {
                    RetrofitClient.getInstance().deleteAppointment(id)
                }
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                ToastUtils.checkResponse(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                httpDataSource.handleError(e)
                null
            }
            val data = fetchEmptyResponseCoroutine?.code ?: -1
            if (data == 10000) {
                ToastUtils.showResourceToast(R.string.delete_success)
                // The list screen is told to refresh through the shared bus before this screen is
                // left.
                SharedFlowBus.getStringFlow("UPDATE_APPOINT_LIST")
                    .emit("UPDATE_APPOINT_LIST")
                RouteNavigatorImpl.navigateBack()
            }
        }
    }

    /**
     * Build selected area list on demand
     */
    fun buildSelectedList(): List<Q120AppointSelectedBean>? {
        // Collects three kinds of selection into one list in map units: selected areas with their
        // contour, edit boxes converted back from pixels, and selected lines with the map-unit
        // pairs kept in pointDataOrig.
        val selectedList = mutableListOf<AppointSelectedBean>()
        val areaInfoList = uiState.value.areaDataFlow.areaInfoList.filter {
            it.isSelected
        }
        areaInfoList.forEach {
            selectedList.add(
                AppointSelectedBean(
                    ID = it.id,
                    mapid = uiState.value.appointBean.mapid,
                    contour = it.contour,
                    type = 2,
                    cleanTime = it.time
                )
            )
        }

        // The boxes are converted with the current map config, which initAppointInfo must already
        // have loaded.
        val editList = ConvertUtils.toMapEditBoxes(
            uiState.value.cleanEditFlow.editBoxList,
            uiState.value.mapConfigFile
        )
        editList.forEach {
            //设置编辑框位置
            val editBoxPoint = AppointSelectedBean(
                angle = it.angle,
                centerX = it.centerX,
                centerY = it.centerY,
                mapid = uiState.value.appointBean.mapid,
                contour = it.contour,
                height = it.height,
                width = it.width,
                type = 1,
                cleanTime = it.initTime
            )
            selectedList += editBoxPoint
        }

        val lineList = uiState.value.lineList.filter {
            it.isSelected
        }
        lineList.forEach {
            selectedList.add(
                AppointSelectedBean(
                    ID = it.id,
                    mapid = uiState.value.appointBean.mapid,
                    contour = it.pointDataOrig,
                    type = 3,
                    cleanTime = it.selectedTime
                )
            )
        }
        // The toast is shown and null is returned, so callers can stop without sending an empty
        // appointment.
        if (selectedList.isEmpty()) {
            // 请添加清扫区或划线区域
            ToastUtils.showResourceToast(R.string.please_add_region)
            return null
        }
        if (selectedList.size > 1) {
            // Sorting by cleanTime merges areas, boxes and lines into one sequence. For example,
            // restored areas with times 0 and 1 and a box whose initTime is the current time end
            // up as area, area, box.
            selectedList.sortBy { it.cleanTime }
        }
        // Everything is sent as one entry for the appointment's map.
        return listOf(Q120AppointSelectedBean(uiState.value.appointBean.mapid, selectedList, uiState.value.appointBean.url))
    }

    /**
     * Save appointment (create or update)
     */
    fun saveAppoint() {
        viewModelScope.launch {
            // The selection is built and checked before the time, so an empty selection is
            // reported first.
            val selectedList = buildSelectedList() ?: return@launch
            val appointEditBean = uiState.value.appointBean
            val isAdd = uiState.value.isAdd
            val serial = equipmentBean.serial
            val equipmentId = equipmentBean.equipmentid.toString()
            // A negative hour or minute stops the save with a prompt to pick a time.
            if (appointEditBean.hour < 0 || appointEditBean.minute < 0) {
                ToastUtils.showResourceToast(R.string.please_select_time)
                return@launch
            }
            // An existing appointment is updated. A new one is saved with the equipment id and
            // serial taken from the constructor's equipment.
            val data: CommonEmptyResponse? = if (!isAdd) {
                try {
                    val response = coroutineScope {
                        RetrofitClient.getInstance().updateScrubbing(appointEditBean, selectedList)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.checkResponse(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
            } else {
                try {
                    val response = coroutineScope {
                        RetrofitClient.getInstance()
                            .saveScrubbing(appointEditBean, selectedList, equipmentId, serial)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.checkResponse(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
            }

            // A null response counts as -1, so only a returned code of 10000 shows success,
            // refreshes the list and goes back.
            val result = data?.code ?: -1
            if (result == 10000) {
                ToastUtils.showResourceToast(R.string.save_success)
                SharedFlowBus.getStringFlow("UPDATE_APPOINT_LIST")
                    .emit("UPDATE_APPOINT_LIST")
                RouteNavigatorImpl.navigateBack()
            }
        }
    }

    override fun createState(): AppointEditUiState {
        return AppointEditUiState()
    }

    /**
     * Update regions and layout coordinates
     */
    fun updateRegions(regionList: List<Region>, coordinates: LayoutCoordinates?) {
        // selectArea hit-tests against the regions stored here, and addEditBox uses these
        // coordinates to convert window positions.
        mutableState.update {
            it.copy(
                regions = regionList,
                layoutCoordinates = coordinates
            )
        }
    }

    /**
     * Navigate to the fixed line detail route
     */
    fun navigateToFixedLine(fixedLine: MapLineBean) {
        // The route carries the map from the appointment and the device from the equipment.
        RouteNavigatorImpl.navigateTo(
            route = FixedLineDetailRoute.buildRoute(
                mapItem = MapListItem(
                    url = uiState.value.appointBean.url,
                    mapid = uiState.value.appointBean.mapid,
                    equipmentid = equipmentBean.equipmentid,
                    serial = equipmentBean.serial
                ),
                mapLineBean = fixedLine
            )
        )
    }

    /**
     * Select or unselect a fixed line in the fixed-line picker
     */
    fun selectMapLine(mapLineBean: MapLineBean) {
        // The line is toggled in place without emitting a new state. selectedIndex counts the
        // selected lines after the toggle: it is 3 when two others were already selected, and on
        // unselect it is the remaining count.
        uiState.value.lineList.forEach {
            if (it.id == mapLineBean.id) {
                it.isSelected = !it.isSelected
                it.selectedTime = System.currentTimeMillis()
                it.selectedIndex = uiState.value.lineList.filter { line -> line.isSelected }.size
            }
        }
    }

    /**
     * Add edit box
     */
    fun addEditBox(longClickOffset: Offset) {
        // Convert the long press position from window to local coordinates
        val windowOffset: Offset? = uiState.value.layoutCoordinates?.windowToLocal(longClickOffset)
        // When no layout coordinates are stored, the converted center is null. The current zoom
        // level is passed as the area scale, and the new box is then added directly into the
        // existing list in state.
        val editBox = ScreenUtils.createEditBox(
            mapConfigFile = uiState.value.mapConfigFile,
            centerScreen = windowOffset,
            scaleArea = uiState.value.mapZoomLevel
        )
        (uiState.value.cleanEditFlow.editBoxList as MutableList).add(
            editBox
        )
        // create addEditBox event
        mutableState.update {
            // Because the box went into the existing list in place, the new change timestamp is
            // what makes the copied state differ so the screen updates.
            it.copy(
                cleanEditFlow = it.cleanEditFlow.copy(
                    change = System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Unselect lines after time threshold
     */
    fun unselectLinesAfter(time: Long) {
        val lineList = uiState.value.lineList
        lineList.forEach {
            // Every selected line chosen after the given time is cleared in place without emitting
            // a new state, while lines chosen at or before that time stay selected.
            if (it.isSelected && it.selectedTime > time) {
                it.isSelected = false
            }
        }
    }

    /**
     * Update zoom level
     */
    fun updateZoomLevel(level: Float) {
        // addEditBox reads this level when sizing a new box.
        mutableState.update {
            it.copy(
                mapZoomLevel = level
            )
        }
    }

    /**
     * Update appointment bean
     */
    fun updateAppointBean(appointBean: AppointmentBean) {
        // The whole bean is replaced, and saveAppoint reads the hour and minute from this value.
        mutableState.update {
            it.copy(
                appointBean = appointBean
            )
        }
    }

    /**
     * Navigate to the floor list appointment route
     */
    fun onFloorListClick() {
        val mapPointList = uiState.value.mapPointList

        // Working on another floor requires both an elevator door point and an elevator point on
        // this map, and without either the same toast is shown.
        val isOtherMap =
            mapPointList.any { it.pointType == PointType.PointElevatorDoor.pointType }
        if (!isOtherMap) {
            ToastUtils.showResourceToast(R.string.otherFloor_cannotWork)
            return
        }
        val isHasElevator =
            mapPointList.any { it.pointType == PointType.PointElevator.pointType }
        if (isHasElevator) {
            RouteNavigatorImpl.navigateTo(
                route = FloorListAppointRoute.buildRoute(
                    equipment = equipmentBean,
                    appointItem = uiState.value.appointBean
                )
            )
            return
        }
        ToastUtils.showResourceToast(R.string.otherFloor_cannotWork)
    }

    /**
     * Update EditBox
     */
    fun updateBox(editBoxBean: EditBoxBean) {
        viewModelScope.launch {
            val cleanEditFlow = uiState.value.cleanEditFlow
            // Boxes are matched by initTime. Only the first match changes, and only its
            // editBoxUpdate, angle and deleted flag are copied, in place and without emitting a
            // new state.
            val size = cleanEditFlow.editBoxList.size
            for (index in 0 until size) {
                if (cleanEditFlow.editBoxList[index].initTime == editBoxBean.initTime) {
                    cleanEditFlow.editBoxList[index].editBoxUpdate =
                        editBoxBean.editBoxUpdate
                    cleanEditFlow.editBoxList[index].angle = editBoxBean.angle
                    cleanEditFlow.editBoxList[index].deleted = editBoxBean.deleted
                    return@launch
                }
            }
        }
    }

    /**
     * Delete EditBox
     */
    fun deleteBox(initTime: Long) {
        viewModelScope.launch {
            uiState.value.cleanEditFlow.editBoxList.forEach { edit ->
                if (initTime == edit.initTime) {
                    // The box is flagged rather than removed, so the positions and initTime keys
                    // of the other boxes stay unchanged.
                    edit.deleted = true
                    return@launch
                }
            }
        }
    }
}
