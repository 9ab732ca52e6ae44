/*
 * Backs a screen for placing and editing station points on one device's map: it loads the map
 * config and the point list, turns point world coordinates into map pixels, follows the robot's
 * live position from status messages and turns taps into either edit popups or neighbour-pair
 * selection. Construction reads the equipment and map item, seeds state, starts the download and
 * subscribes to the "UPDATE_MAP_POINT" bus key. That key triggers a list refetch, and onCleared
 * removes the subscription. Every list refresh posts to "company/hotelPoint/getList" and passes
 * the result through convertPoints with whatever config is in state at that moment. Saves and
 * deletes show loading and refetch the list only when the reply code is 10000.
 */
package com.galvidor.c103.map

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.AddNearType
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.MapPointRequestErrorResponse
import com.galvidor.bean.PointType
import com.galvidor.bean.PopupEditType
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RoomUploadServer
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ScreenUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nav.NavigationActions

/**
 * Needs "equipment" and "mapItem" entries in the SavedStateHandle; every request and route built
 * here is keyed on those two objects.
 */
@HiltViewModel
class C103AddMapStationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val httpDataSource: HttpDataSource,
) : ServiceRebootMqttViewModel<AddMapStationUiState>() {

    /**
     * checkNotNull throws IllegalStateException while the view model is being created if the
     * navigation argument is absent, so a missing argument fails at once rather than later.
     */
    internal val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    internal val mapItem: MapListItem =
        checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))

    /**
     * Runs for every value posted on the bus key, whatever the string. It is registered with
     * observeForever, so no lifecycle stops it until onCleared removes it.
     */
    private val mapPointObserver = Observer<String> {
        updateMapPointList()
    }

    init {
        // The map item and equipment are put in state before the download starts, so the screen
        // can show them while the network calls are still running.
        mutableState.update { it.copy(mapItem = mapItem, homeEquipmentBean = equipment) }
        downloadMapInfo()
        SharedFlowBus.getStringLiveData("UPDATE_MAP_POINT").observeForever(mapPointObserver)
    }

    private fun downloadMapInfo() {
        // Returns early when state already holds a non-empty config, so repeated calls don't
        // download the map again.
        if (uiState.value.mapConfigFile.notEmpty()) {
            return
        }

        viewModelScope.launch {
            // A null config ends the coroutine here, so neither the config nor any points reach
            // state and the point list stays as it was.
            val configFile = httpDataSource.getYaml2(
                serial = equipment.serial,
                mapId = mapItem.mapid,
                mapUrl = mapItem.url,
                defaultHeaderHeightDp = 0f
            ) ?: return@launch

            LogUtils.d("HttpDataSource", "getMapPointData")
            // A reply code of 10005 is rethrown as OnlineException so it goes through the same
            // catch as transport errors. Any failure is logged, passed to handleError and becomes
            // null, which convertPoints turns into an empty list.
            val response: RequestMapPoint? = try {
                    val result = coroutineScope {
                        MapPointPost(true) {
                            url = "company/hotelPoint/getList"
                            putParam("mapid", mapItem.mapid.toString())
                            putParam("equipmentid", equipment.equipmentid.toString())
                        }()
                    }
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResponseMsg(result.code, result.msg, result)
                    result
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
            // The points and the config are written in one update, so the UI never gets converted
            // points without the config they were converted with.
            mutableState.update { state ->
                state.copy(mapPointList = convertPoints(response, configFile), mapConfigFile = configFile)
            }
        }
    }

    // Converts the points' world coordinates into map pixels and leaves out reference points
    private fun convertPoints(response: RequestMapPoint?, configFile: MapConfigFile?): List<MapPointBean> {
        // A null response or a null or empty data list gives an empty list.
        if (response == null || response.data.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Without a config the points are returned unconverted, and reference points are kept
        // because the filter below is never reached.
        if (configFile == null) {
            return response.data.toMutableList()
        }

        // An origin holding fewer than two values gives an empty list rather than unconverted
        // points.
        if (configFile.origin.size < 2) {
            return mutableListOf()
        }

        // Changes each bean in place. A blank coordinate string, or one with fewer than three
        // values, leaves that bean's coordinateBean as it was, and the bean still stays in the
        // list.
        response.data.forEach {
            if (it.coordinate.isNotBlank()) {
                val coordinateList = it.convertCoordinateBean()
                if (coordinateList.size < 3) return@forEach
                val pointPixel = ConvertUtils.worldToPixel(
                    configFile,
                    coordinateList[0],
                    coordinateList[1]
                )
                // The third value is a heading in radians, stored in degrees; for example 1.5708
                // becomes about 90.0.
                val reverse = Math.toDegrees(coordinateList[2].toDouble()).toFloat()
                it.coordinateBean = Coordinate(pointPixel.x, pointPixel.y, reverse)
            }
        }
        // The filter runs after conversion, so reference points are dropped from what is returned
        // but still have their coordinates converted.
        val reference = PointType.PointReference.pointType
        val filterMapPoint = response.data.filter {
            it.pointType != reference
        }.toMutableList()
        return filterMapPoint
    }


    /**
     * Opens the edit route with the map item tagged with the equipment's deviceType and the point
     * last chosen by a tap. resetAddPointData does not clear that point.
     */
    fun navigateToMapEdit() {
        RouteNavigatorImpl.navigateTo(
            NavigationActions.mapEditRoute(
                mapItem.copy(deviceType = equipment.deviceType),
                uiState.value.addPointData.mapPointItem
            ),
        )
    }

    /**
     * Checks the tap against each point in list order using a tolerance of 20; the first hit
     * decides the outcome and ends the coroutine. Pair mode needs isNearByAdd set and a near type
     * other than None. In that mode a hit fills the start and then the end of linePointProvider.
     * Outside pair mode a hit opens the edit popup for that point. Only when no point is hit does
     * the tap get compared with the robot's position.
     */
    fun onTapGesture(position: Offset, layoutCoordinates: LayoutCoordinates?) {
        viewModelScope.launch {
            val isNearByAdd = uiState.value.isNearByAdd
            val viewRoute = isNearByAdd && uiState.value.addNearType != AddNearType.None
            for (mapPointBean in uiState.value.mapPointList) {
                val mapPointPoint = Offset(
                    mapPointBean.coordinateBean.x,
                    mapPointBean.coordinateBean.y
                )
                val isNear = ScreenUtils.isNear(
                    position,
                    mapPointPoint,
                    20f,
                )
                if (isNear) {
                    if (viewRoute) {
                        // The first hit in pair mode only records the start point. The request is
                        // sent on a later hit, once the start is already set.
                        if (uiState.value.linePointProvider.first == null) {
                            mutableState.update {
                                it.copy(linePointProvider = Pair(mapPointBean, null))
                            }
                        } else {
                            mutableState.update {
                                it.copy(
                                    linePointProvider = it.linePointProvider.copy(second = mapPointBean)
                                )
                            }
                            // The start is identified by its id and the neighbour by its
                            // pointname. TwoWay is the only near type that sends isTwoWay as true.
                            addNearPair(
                                firstId = uiState.value.linePointProvider.first?.id.toString(),
                                nearByIds = uiState.value.linePointProvider.second?.pointname.toString(),
                                isTwoWay = uiState.value.addNearType == AddNearType.TwoWay
                            )
                        }
                    } else {
                        mutableState.update {
                            val addPointData = it.addPointData.copy(
                                showPopWindow = true,
                                screenOffset = layoutCoordinates?.localToRoot(mapPointPoint),
                                mapPointItem = mapPointBean,
                                popupEditType = PopupEditType.EditPoint
                            )
                            it.copy(addPointData = addPointData)
                        }
                    }
                    return@launch
                }
            }

            // Robot-position taps are ignored when no position has arrived yet, when localization
            // is lost or while pair mode is active.
            val currentPosition = uiState.value.position ?: return@launch
            if (currentPosition.isLostLocation() || viewRoute) {
                return@launch
            }
            val isNear = ScreenUtils.isNear(
                position,
                Offset(currentPosition.x, currentPosition.y),
                20f
            )
            if (isNear) {
                mutableState.update {
                    // The SetPoint popup leaves mapPointItem as it was; addMapPoint uses the
                    // robot's position rather than that item.
                    val addPointData = it.addPointData.copy(
                        showPopWindow = true,
                        screenOffset = layoutCoordinates?.localToRoot(
                            Offset(
                                currentPosition.x,
                                currentPosition.y
                            )
                        ),
                        popupEditType = PopupEditType.SetPoint
                    )
                    it.copy(addPointData = addPointData)
                }
            }
        }
    }

    /**
     * Supplies the initial state, an AddMapStationUiState built with its defaults.
     */
    override fun createState(): AddMapStationUiState = AddMapStationUiState()


    /**
     * Deletes the point held in addPointData.mapPointItem. Without internet a toast is shown and
     * no request is made. Loading is set back to false on every path, because each failure ends as
     * a null response instead of leaving the coroutine.
     */
    fun deleteMapPoint() {
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }

            val response: CommonEmptyResponse? = try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.show(R.string.net_work_unavailable)
                    null
                } else {
                    val result = coroutineScope {
                        EmptyResponsePostVm(true) {
                            url = "company/hotelPoint/delete"
                            putParam("id", uiState.value.addPointData.mapPointItem.id.toString())
                            putParam("mapid", mapItem.mapid.toString())
                        }.post()
                    }
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResponseMsg(result.code, result.msg, result)
                    result
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                // Errors from the delete go to handleException, while errors from the list fetch
                // below go to httpDataSource.handleError.
                handleException(e)
                null
            }

            // Replies with any other code are only shown in a toast, and the current list stays on
            // screen.
            if (response != null && response.code == 10000) {
                run {
                    val mapConfigFile = uiState.value.mapConfigFile
                    LogUtils.d("HttpDataSource", "getMapPointData")
                    val pointResponse: RequestMapPoint? = try {
                        val result = coroutineScope {
                            MapPointPost(true) {
                                url = "company/hotelPoint/getList"
                                putParam("mapid", mapItem.mapid.toString())
                                putParam("equipmentid", equipment.equipmentid.toString())
                            }()
                        }
                        if (result.code == 10005) {
                            throw OnlineException(code = result.code, msg = result.msg)
                        }
                        ToastUtils.showResponseMsg(result.code, result.msg, result)
                        result
                    } catch (e: Exception) {
                        e.message?.let { LogUtils.e(it) }
                        httpDataSource.handleError(e)
                        null
                    }
                    mutableState.update { state -> state.copy(mapPointList = convertPoints(pointResponse, mapConfigFile)) }
                }
            }

            mutableState.update { it.copy(loading = false) }
        }
    }

    /**
     * Updates arriving for another serial are ignored. The position is turned from world to pixel
     * coordinates with the current config, and z is turned from radians to degrees, matching how
     * convertPoints treats stored points.
     */
    override fun onStatus(status: C103MqttBean, serial: String) {
        if (serial != equipment.serial) {
            return
        }

        viewModelScope.launch {
            val scaledPoint = ConvertUtils.worldToPixel(
                uiState.value.mapConfigFile,
                status.position.x,
                status.position.y
            )
            mutableState.update {
                it.copy(
                    position = Coordinate(
                        scaledPoint.x,
                        scaledPoint.y,
                        Math.toDegrees(status.position.z.toDouble()).toFloat(),
                    ),
                    locationStatus = status.status_localization
                )
            }
        }
    }

    /**
     * Always returns a one-element list carrying only the name; id and pointid are null, pager is
     * empty and floornum is 0.
     */
    fun buildRoomUploadServers(roomName: String): List<RoomUploadServer> {
        return listOf(
            RoomUploadServer(
                name = roomName,
                id = null,
                pointid = null,
                pager = "",
                floornum = 0
            )
        )
    }


    // <------ 相邻的地址相关 ------>
    fun setNearType(nearType: AddNearType) {
        // Choosing None clears both ends of the pair. Any other type keeps a half-chosen pair, so
        // switching between one-way and two-way keeps the start already picked.
        val pair = if (nearType == AddNearType.None) Pair(null, null) else uiState.value.linePointProvider
        mutableState.update { it.copy(addNearType = nearType, linePointProvider = pair) }
    }

    fun addNearPair(
        firstId: String?,
        nearByIds: String?,
        isTwoWay: Boolean
    ) {
        // Only starts addNearByToServer in viewModelScope with the given arguments and does not
        // change state itself.
        viewModelScope.launch {
            addNearByToServer(firstId, nearByIds, isTwoWay)
        }
    }

    fun resetAddPointData() {
        mutableState.update {
            // Only hides the popup; the selected point and anchor stay in addPointData for later
            // use.
            it.copy(addPointData = it.addPointData.copy(showPopWindow = false))
        }
    }

    /**
     * Saves a point at the robot's current position rather than at a tapped spot. Room points also
     * send seatType, plus a rooms list when inputInfo is given. Elevator-door points send
     * inputInfo as elevatorId when it is given, and other types send only the shared fields.
     */
    fun addMapPoint(pointType: Int, seatType: Int, inputInfo: String? = null) {
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
            val position = uiState.value.position ?: return@launch
            // The reverse of the conversion in onStatus: the pixel position goes back to world
            // coordinates and the heading goes back to radians, so the saved coordinate reads back
            // through convertPoints.
            val pointPixel = ConvertUtils.scaledPixelToWorld(
                uiState.value.mapConfigFile,
                position.x,
                position.y
            )

            val response: MapPointRequestErrorResponse? = try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.show(R.string.net_work_unavailable)
                    null
                } else {
                    val result = coroutineScope {
                        MapPointErrorPost(true) {
                            url = "company/hotelPoint/save"
                            putParam("floornum", "0")
                            putParam("pointType", pointType.toString())
                            // Serialized as a three-number JSON array; a heading of 90 degrees is
                            // sent as about 1.5708.
                            val pointStr = Gson().toJson(
                                listOf(
                                    pointPixel.x,
                                    pointPixel.y,
                                    Math.toRadians(position.z.toDouble()).toFloat()
                                )
                            )

                            putParam("coordinate", pointStr)
                            putParam("mapid", mapItem.mapid.toString())
                            putParam("equipmentid", equipment.equipmentid.toString())
                            putParam("serial", equipment.serial)
                            if (pointType == PointType.PointRoom.pointType) {
                                putParam("seatType", seatType.toString())
                                if (inputInfo != null) {
                                    val roomServers = buildRoomUploadServers(inputInfo)
                                    putParam("rooms", Gson().toJson(roomServers))
                                }
                            } else if (pointType == PointType.PointElevatorDoor.pointType && inputInfo != null) {
                                putParam("elevatorId", inputInfo)
                            }
                        }()
                    }
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResponseMsg(result.code, result.msg, result)
                    result
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }

            if (response != null && response.code == 10000) {
                run {
                    val mapConfigFile = uiState.value.mapConfigFile
                    LogUtils.d("HttpDataSource", "getMapPointData")
                    val pointResponse: RequestMapPoint? = try {
                        val result = coroutineScope {
                            MapPointPost(true) {
                                url = "company/hotelPoint/getList"
                                putParam("mapid", mapItem.mapid.toString())
                                putParam("equipmentid", equipment.equipmentid.toString())
                            }()
                        }
                        if (result.code == 10005) {
                            throw OnlineException(code = result.code, msg = result.msg)
                        }
                        ToastUtils.showResponseMsg(result.code, result.msg, result)
                        result
                    } catch (e: Exception) {
                        e.message?.let { LogUtils.e(it) }
                        httpDataSource.handleError(e)
                        null
                    }
                    mutableState.update { state -> state.copy(mapPointList = convertPoints(pointResponse, mapConfigFile)) }
                }
                // Emitted only after a save that returned 10000, so other screens listening on the
                // key can refresh their lists.
                SharedFlowBus.getStringFlow("UPDATE_MAP_POINT").tryEmit("UPDATE_MAP_POINT")
            }

            mutableState.update { it.copy(loading = false) }
        }
    }

    /**
     * Unlike the save and delete paths, it skips the internet check, so being offline shows up
     * only through the caught exception.
     */
    fun updateMapPointList() {
        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }
                val mapConfigFile = uiState.value.mapConfigFile
                LogUtils.d("HttpDataSource", "getMapPointData")
                val response: RequestMapPoint? = try {
                    val result = coroutineScope {
                        MapPointPost(true) {
                            url = "company/hotelPoint/getList"
                            putParam("mapid", mapItem.mapid.toString())
                            putParam("equipmentid", equipment.equipmentid.toString())
                        }()
                    }
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResponseMsg(result.code, result.msg, result)
                    result
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
            // The config was read before the request, so the points are converted with the config
            // that was current when the fetch began.
            mutableState.update { state ->
                state.copy(mapPointList = convertPoints(response, mapConfigFile))
            }

            mutableState.update { it.copy(loading = false) }

        }
    }

    override fun onCleared() {
        super.onCleared()
        // An observer added with observeForever stays attached until it is removed, so without
        // this line the bus would keep calling into this cleared view model.
        SharedFlowBus.getStringLiveData("UPDATE_MAP_POINT").removeObserver(mapPointObserver)

    }

    fun deleteNearPair(
        firstId: String?,
        nearByIds: String?,
    ) {
        viewModelScope.launch {
            // Hands both ids and this view model to DeleteNearByToServerCoroutine and runs it
            // inside viewModelScope.
            DeleteNearByToServerCoroutine(firstId, nearByIds, this@C103AddMapStationViewModel).run()
        }
    }

    /**
     * Flips isNearByAdd, which switches pair mode on or off in onTapGesture, and clears any
     * half-chosen pair so the next mode starts with no start point.
     */
    fun toggleLostLocation() {
        val isNearByAdd = uiState.value.isNearByAdd
        mutableState.update {
            it.copy(
                isNearByAdd = !isNearByAdd,
                linePointProvider = Pair(null, null)
            )
        }
    }
}
