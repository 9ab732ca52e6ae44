/*
 * Backs a map screen for one disinfection line: it shows the map, the robot's live position and
 * the marker points stored for that map, and lets the user edit the line's polylines. Construction
 * reads the line and map from the saved state, and init then calls getConfigInfo, which loads the
 * map config, projects the line into screen pixels and fetches the markers. Taps go through
 * mapViewClick, which either opens a popup or edits pointChange depending on lineEditType; the
 * popup's choices then call addMapPoint or deleteMapPoint, and both refetch the markers after a
 * successful request. onStatus keeps position current from MQTT, and mapViewClick uses that
 * position to decide when to offer adding a marker.
 */
package com.galvidor.c103.map.x221line

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.LinePointChange
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestX221Point
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221LineEditType
import com.galvidor.bean.X221PopupEditType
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

@HiltViewModel
class X221LineDetailModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val serviceDataSource: ServiceHttpDataSource,
    private val httpDataSource: HttpDataSource,
) : ServiceRebootMqttViewModel<X221LineDetailUiState>() {
    /**
     * checkNotNull throws IllegalStateException when the "disinfectLine" argument is absent, so
     * the ViewModel cannot be built without it.
     */
    internal val disinfectLine = checkNotNull(savedStateHandle.get<X221DisinfectLine>("disinfectLine"))


    /**
     * Like disinfectLine, "mapItem" is required; its serial, mapid, floornum and equipmentid are
     * sent in every request and are used to filter MQTT status.
     */
    internal val mapItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))

    /**
     * Only toggles the loading flag; callers must pair true with false on every path they want the
     * spinner to end on.
     */
    private fun updateLoading(loading: Boolean) {
        mutableState.update {
            it.copy(loading = loading)
        }
    }


    /**
     * The title and add-line flag are set synchronously here so the screen has them before the
     * asynchronous config load in getConfigInfo finishes.
     */
    init {
        mutableState.update {
            it.copy(
                mapUrl = mapItem.url,
                screenTitle = if (disinfectLine.isNewAddLine) {
                    "添加${mapItem.mapName}消毒线路"
                } else {
                    "${mapItem.mapName}${disinfectLine.linename}"
                },
                isAddLine = disinfectLine.isNewAddLine
            )
        }
        getConfigInfo()
    }

    /**
     * Defaults describe an existing line with no new name; any exception from the save path is
     * logged and shown as a generic error toast.
     */
    fun saveLine(
        isAddLine: Boolean = false,
        lineName: String = "",
    ) {
        viewModelScope.launch {
            try {
                mutableState.update {
                    // Edit mode is cleared first, then the line's points are saved.
                    it.copy(lineEditType = X221LineEditType.None)
                }
                updateX221LineInfo(isAddLine, lineName)
            } catch (e: Exception) {
                LogUtils.errorAtCaller(e.message)
                ToastUtils.showResourceToast(R.string.error_401);
            }
        }
    }

    //新的坐标点
    //点击坐标点后弹出弹窗
    fun mapViewClick(offset: Offset, coordinates: LayoutCoordinates?) {
        // Hit tests run in a fixed order: existing marker points, then the robot position, then
        // polyline editing, and the first match ends the coroutine.
        viewModelScope.launch {
            uiState.value.x221PointList?.forEach { point ->
                val x221Point = Offset(point.coordinateBean.x, point.coordinateBean.y)
                // A tap within 30 px of a marker opens the delete popup; the popup is anchored at
                // the marker's root-space position rather than at the tap.
                if (ScreenUtils.isNear(offset, x221Point, 30f)) {
                    mutableState.update {
                        it.copy(
                            selectedIndex = null,
                            popupEdit = it.popupEdit.copy(
                                showPopWindow = true,
                                screenOffset = coordinates?.localToRoot(x221Point),
                                x221PointBean = point,
                                popupEditType = X221PopupEditType.DeletePoint
                            )
                        )
                    }
                    // Returning here means a tap near a marker never reaches the robot check or
                    // adds a polyline vertex, even in AddLine mode.
                    return@launch
                }
            }
            // Outside AddLine mode, a tap only matters if it lands within 20 px of the robot; any
            // other tap is ignored.
            if (uiState.value.lineEditType != X221LineEditType.AddLine) {
                uiState.value.position?.let {
                    if (ScreenUtils.isNear(
                            offset,
                            Offset(it.x, it.y),
                            20f
                        )
                    ) {
                        // clickPoint stores the tap in map-local pixels; addMapPoint later
                        // converts it to world coordinates.
                        mutableState.update {
                            it.copy(
                                selectedIndex = null,
                                popupEdit = it.popupEdit.copy(
                                    showPopWindow = true,
                                    screenOffset = coordinates?.localToRoot(offset),
                                    clickPoint = offset,
                                    popupEditType = X221PopupEditType.AddPoint
                                )
                            )
                        }
                    }
                }
                return@launch
            }
            // Reached only in AddLine mode: the tap either extends the selected polyline or starts
            // a new one.
            try {
                val pointInfoList = uiState.value.pointChange.pointInfoList

                // Only the group part of the selection is used, so the new vertex is always
                // appended at the end of that group; for example, with selection (1, 2) and three
                // points in group 1, the point becomes index 3 and the selection moves to (1, 3).
                uiState.value.selectedIndex?.let { (groupIndex, _) ->
                    val group = pointInfoList[groupIndex]
                    group.add(MyPointF(offset.x, offset.y))
                    mutableState.update {
                        it.copy(selectedIndex = Pair(groupIndex, group.lastIndex))
                    }
                } ?: run {
                    // With no selection, the tap starts a new single-point group and selects it,
                    // so the next tap extends the same group.
                    pointInfoList.add(mutableListOf(MyPointF(offset.x, offset.y)))
                    mutableState.update {
                        it.copy(selectedIndex = Pair(pointInfoList.lastIndex, 0))
                    }
                }
                // The list was mutated in place above; wrapping it in a new LinePointChange with
                // the current time gives the state a new value even though the list object is the
                // same.
                mutableState.update {
                    it.copy(
                        pointChange = LinePointChange(
                            pointInfoList,
                            System.currentTimeMillis()
                        )
                    )
                }
            } catch (e: Exception) {
                LogUtils.errorAtCaller(e.message)
            }
        }

    }

    /**
     * pointType comes from the popup's choice; the server receives it as text alongside the map
     * identifiers.
     */
    fun addMapPoint(pointType: Int) {
        viewModelScope.launch {
            updateLoading(true)
            // clickPoint is set only by the robot-proximity branch of mapViewClick.
            val point =
                uiState.value.popupEdit.clickPoint ?: return@launch

            // The tap is in scaled map pixels and is converted to world units with the loaded map
            // config before it is sent.
            val worldPoint = ConvertUtils.scaledPixelToWorld(
                uiState.value.mapConfig,
                point.x,
                point.y
            )
            val response: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val result = coroutineScope {
                        CoroutineHttp.instance.post({
                            setUrl("company/hotelDisinfect/save")
                            putParam(
                                "coordinate",
                                Gson().toJson(listOf(worldPoint.x, worldPoint.y, 0f))
                            )
                            putParam("pointType", pointType.toString())
                            putParam("mapid", mapItem.mapid.toString())
                            putParam("floornum", mapItem.floornum.toString())
                            putParam("equipmentid", mapItem.equipmentid.toString())
                            putParam("serial", mapItem.serial)
                        }, CommonEmptyResponse::class.java, true)
                    }
                    // Result code 10005 is turned into OnlineException, so handleException in the
                    // catch below processes it instead of the toast path.
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResponseToast(result.code, result.msg, result)
                    result
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                handleException(e)
                null
            }
            // The markers are refetched only when the save response code is 10000; on a null or
            // any other code the list is left unchanged.
            if (response?.code == 10000) {
                uiState.value.let {
                    val conFile = it.mapConfig
                    val mapid = mapItem.mapid
                    LogUtils.d("HttpDataSource", "getX221PointWithConvert")
                    LogUtils.d("HttpDataSource", "getX221PointWithoutConvert")
                    val response2: RequestX221Point? = try {
                        val result = coroutineScope {
                            // A null pointType leaves out the type filter, so every point type for
                            // the map is returned and reference points are dropped client-side
                            // below.
                            CoroutineHttp.instance.post(X221LineDetailModel6_2(mapid, null), RequestX221Point::class.java, true)
                        }
                        if (result.code == 10005) {
                            throw OnlineException(code = result.code, msg = result.msg)
                        }
                        ToastUtils.showResponseToast(result.code, result.msg, result)
                        result
                    } catch (e: Exception) {
                        e.message?.let { message -> LogUtils.errorAtCaller(message) }
                        // Errors from the refetch go to serviceDataSource.handleError, while
                        // errors from the save itself go to handleException.
                        serviceDataSource.handleError(e)
                        null
                    }
                    var addPointData = response2?.data?.filter {
                        it.pointType != PointType.PointReference.pointType
                    } ?: emptyList()
                    // 世界坐标转换为地图像素坐标
                    var scaledList = if (addPointData.isEmpty() || conFile.origin.size < 2) {
                        emptyList()
                    } else {
                        addPointData.also {
                            it.forEach {
                                // Only three-element coordinates are projected; points with any
                                // other size keep whatever coordinateBean they already had.
                                if (it.coordinate.isNotEmpty() && it.coordinate.size == 3) {
                                    val pxy = ConvertUtils.worldToPixel(
                                        conFile,
                                        it.coordinate[0].toFloat(),
                                        it.coordinate[1].toFloat()
                                    )
                                    // The third world component is a heading in radians and is
                                    // stored in degrees; for example, [1.0, 2.0, 1.5708] gets a
                                    // heading of about 90.
                                    it.coordinateBean =
                                        Coordinate(
                                            pxy.x,
                                            pxy.y,
                                            Math.toDegrees(
                                                it.coordinate[2].toFloat()
                                                    .toDouble()
                                            ).toFloat()
                                        )
                                }
                            }
                        }
                    }
                    mutableState.update { state -> state.copy(x221PointList = scaledList) }
                }
            }
            updateLoading(false)
        }
    }

    /**
     * Deletes the marker that mapViewClick stored in popupEdit.x221PointBean, so it depends on the
     * delete popup having been opened first.
     */
    fun deleteMapPoint() {
        viewModelScope.launch {
            updateLoading(true)
            val response: CommonEmptyResponse? = try {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val result = coroutineScope {
                        CoroutineHttp.instance.post({
                            setUrl("company/hotelDisinfect/delete")
                            putParam(
                                "id",
                                uiState.value.popupEdit.x221PointBean.id.toString()
                            )
                        }, CommonEmptyResponse::class.java, true)
                    }
                    if (result.code == 10005) {
                        throw OnlineException(code = result.code, msg = result.msg)
                    }
                    ToastUtils.showResponseToast(result.code, result.msg, result)
                    result
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                handleException(e)
                null
            }
            // Same refetch and projection as in addMapPoint, run only after a delete whose
            // response code is 10000.
            if (response?.code == 10000) {
                uiState.value.let {
                    val conFile = it.mapConfig
                    val mapid = mapItem.mapid
                    LogUtils.d("HttpDataSource", "getX221PointWithConvert")
                    LogUtils.d("HttpDataSource", "getX221PointWithoutConvert")
                    val response2: RequestX221Point? = try {
                        val result = coroutineScope {
                            CoroutineHttp.instance.post(X221LineDetailModel6_2(mapid, null), RequestX221Point::class.java, true)
                        }
                        if (result.code == 10005) {
                            throw OnlineException(code = result.code, msg = result.msg)
                        }
                        ToastUtils.showResponseToast(result.code, result.msg, result)
                        result
                    } catch (e: Exception) {
                        e.message?.let { message -> LogUtils.errorAtCaller(message) }
                        serviceDataSource.handleError(e)
                        null
                    }
                    var addPointData = response2?.data?.filter {
                        it.pointType != PointType.PointReference.pointType
                    } ?: emptyList()
                    // 世界坐标转换为地图像素坐标
                    var scaledList = if (addPointData.isEmpty() || conFile.origin.size < 2) {
                        emptyList()
                    } else {
                        addPointData.also {
                            it.forEach {
                                if (it.coordinate.isNotEmpty() && it.coordinate.size == 3) {
                                    val pxy = ConvertUtils.worldToPixel(
                                        conFile,
                                        it.coordinate[0].toFloat(),
                                        it.coordinate[1].toFloat()
                                    )
                                    it.coordinateBean =
                                        Coordinate(
                                            pxy.x,
                                            pxy.y,
                                            Math.toDegrees(
                                                it.coordinate[2].toFloat()
                                                    .toDouble()
                                            ).toFloat()
                                        )
                                }
                            }
                        }
                    }
                    mutableState.update { state -> state.copy(x221PointList = scaledList) }
                }
            }
            updateLoading(false)
        }
    }
    // 更新选中的线条索引
    fun updateSelectedIndex(index: Pair<Int, Int>?) {
        mutableState.update {
            it.copy(selectedIndex = index)
        }
    }

    /**
     * The index is (group, vertex); removing and re-inserting at the same position replaces the
     * vertex, so the group size and the other indices stay the same.
     */
    fun movePoint(index: Pair<Int, Int>, offset: Offset) {
        // An out-of-range index throws inside the block; the exception is caught and logged, and
        // the state is not republished.
        try {
            val pointInfoList = uiState.value.pointChange.pointInfoList.also {
                it[index.first].removeAt(index.second)
                it[index.first].add(index.second, MyPointF(offset.x, offset.y))
            }
            mutableState.update {
                it.copy(
                    pointChange = LinePointChange(
                        pointInfoList,
                        System.currentTimeMillis()
                    )
                )
            }
        } catch (e: Exception) {
            LogUtils.errorAtCaller(e.message)
        }
    }

    /**
     * Only the visibility flag is reset; clickPoint and x221PointBean stay set until the next
     * popup overwrites them.
     */
    fun closePopupEdit() {
        mutableState.update { it.copy(popupEdit = it.popupEdit.copy(showPopWindow = false)) }
    }


    /**
     * Status for other robots is ignored; the pose is projected with the current mapConfig, and
     * the heading is converted from radians to degrees.
     */
    public override fun onStatus(
        status: C103MqttBean,
        serial: String,
    ) {
        if (serial != mapItem.serial) return
        viewModelScope.launch {
            val point = ConvertUtils.worldToPixel(
                uiState.value.mapConfig,
                status.position.x, status.position.y
            )

            mutableState.update {
                it.copy(
                    position = Coordinate(
                        point.x,
                        point.y,
                        Math.toDegrees(status.position.z.toDouble()).toFloat()
                    ),
                    locationStatus = status.status_localization
                )
            }
        }
    }

    /**
     * Runs once from init: it loads the map config, then the line, then the markers, and publishes
     * all three in one state update.
     */
    fun getConfigInfo() {
        viewModelScope.launch {
            updateLoading(true)
            // A null config ends the load with no line or markers shown, because every later step
            // needs the map's pixel transform.
            val mapConfigFile = httpDataSource.getYaml2(mapItem.serial, mapItem.mapid, mapItem.url, 0f)
            if (mapConfigFile == null) {
                updateLoading(false)
                return@launch
            }
            // Projects the stored line from world units into screen pixels using the config that
            // was just loaded.
            val c103Line = serviceDataSource.convertLineToScreen(
                disinfectLine,
                map = mapConfigFile
            )
            val mapid = mapItem.mapid
            LogUtils.d("HttpDataSource", "getX221PointWithConvert")
            LogUtils.d("HttpDataSource", "getX221PointWithoutConvert")
            val response: RequestX221Point? = try {
                val result = coroutineScope {
                    CoroutineHttp.instance.post(X221LineDetailModel6_2(mapid, null), RequestX221Point::class.java, true)
                }
                if (result.code == 10005) {
                    throw OnlineException(code = result.code, msg = result.msg)
                }
                ToastUtils.showResponseToast(result.code, result.msg, result)
                result
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                serviceDataSource.handleError(e)
                null
            }
            val list =
                response?.data?.filter { it.pointType != PointType.PointReference.pointType }
                    ?: emptyList()
            // 世界坐标转换为地图像素坐标
            val scaledList =
                if (list.isEmpty() || mapConfigFile.origin.size < 2) {
                    emptyList()
                } else {
                    // onEach changes the fetched point objects in place and returns the same list,
                    // so scaledList holds those updated objects.
                    list.onEach {
                        if (it.coordinate.isNotEmpty() && it.coordinate.size == 3) {
                            val pxy = ConvertUtils.worldToPixel(
                                mapConfigFile,
                                it.coordinate[0].toFloat(),
                                it.coordinate[1].toFloat()
                            )
                            it.coordinateBean =
                                Coordinate(
                                    pxy.x,
                                    pxy.y,
                                    Math.toDegrees(
                                        it.coordinate[2].toFloat()
                                            .toDouble()
                                    ).toFloat()
                                )
                        }
                    }
                }
            mutableState.update {
                // Each group is copied into a fresh mutable list, because the editing methods add
                // and remove points in place on pointInfoList.
                val pointList = c103Line.pointScreenList.mapTo(ArrayList()) {
                    it.toMutableList()
                }
                it.copy(
                    x221DisinfectLine = c103Line,
                    pointChange = LinePointChange(pointList),
                    mapConfig = mapConfigFile,
                    x221PointList = scaledList
                )
            }
            updateLoading(false)
        }
    }

    /**
     * Supplies the initial state the base class starts from before init fills in the title and map
     * URL.
     */
    override fun createState(): X221LineDetailUiState {
        return X221LineDetailUiState()
    }

    /**
     * Selecting AddLine again while it is already active toggles back to None; any other mode is
     * set directly.
     */
    fun changeLineEditType(x221LineEditType: X221LineEditType) {
        if (x221LineEditType == X221LineEditType.AddLine && uiState.value.lineEditType == x221LineEditType) {
            mutableState.update { it.copy(lineEditType = X221LineEditType.None) }
        } else {
            // The mode is stored before any deletion, so it stays set even when the range checks
            // below return early.
            mutableState.update { it.copy(lineEditType = x221LineEditType) }
            if (uiState.value.selectedIndex != null) {
                // DeleteLine removes the whole selected group and clears the selection; for
                // example, selection (2, 0) removes the third polyline.
                if (x221LineEditType == X221LineEditType.DeleteLine) {
                    val pointInfoList = uiState.value.pointChange.pointInfoList.also {
                        val index = uiState.value.selectedIndex!!
                        // An invalid group index returns from the function without changing the
                        // points, and the selection stays in place.
                        if (index.first < 0 || index.first >= it.size) return
                        it.removeAt(uiState.value.selectedIndex!!.first)
                    }
                    mutableState.update {
                        it.copy(
                            pointChange = LinePointChange(
                                pointInfoList,
                                System.currentTimeMillis()
                            ),
                            selectedIndex = null
                        )
                    }
                } else if (x221LineEditType == X221LineEditType.DeletePoint) {
                    val pointInfoList = uiState.value.pointChange.pointInfoList.also {
                        val index = uiState.value.selectedIndex!!
                        if (index.first < 0 || index.first >= it.size) return
                        val thisLine = it[index.first]
                        if (index.second < 0 || index.second >= thisLine.size) return
                        it[index.first].removeAt(index.second)
                    }
                    mutableState.update {
                        it.copy(
                            pointChange = LinePointChange(
                                pointInfoList,
                                System.currentTimeMillis()
                            ),
                            selectedIndex = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Configures the marker-list request for one map, and it is passed directly where CoroutineHttp
 * expects a HttpRequest configuration block.
 */
class X221LineDetailModel6_2(
    val mapId: Long,
    val pointType: Int?
) : (HttpRequest) -> Unit {
    override fun invoke(p1: HttpRequest) {
        configureRequest(p1)
    }

    /**
     * Sets the list endpoint and mapid; pointType is added only when it is non-null, so null asks
     * for every type.
     */
    fun configureRequest(httpPost: HttpRequest) {
        httpPost.url = "company/hotelDisinfect/getList"
        httpPost.putParam("mapid", mapId.toString())
        pointType?.let { httpPost.putParam("pointType", it.toString()) }
    }
}
