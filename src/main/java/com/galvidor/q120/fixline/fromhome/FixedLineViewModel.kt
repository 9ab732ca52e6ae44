/*
 * Shows the fixed cleaning lines saved for a device's current map, lets the user pick some in
 * order, and starts a cleaning run along them. On creation the equipment from the saved navigation
 * state goes into the UI state, a bus listener is registered to reload lines, and the map config
 * and line list are loaded. Lines from the server are converted from world coordinates to screen
 * pixels using the stored map config, which later refreshes reuse. Selecting a line stamps its
 * selection time, and startClean sends the selected lines in that order before returning to the
 * home page.
 */
package com.galvidor.q120.fixline.fromhome

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapLineChanged
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MyPointF
import com.galvidor.bean.Q120CleanTransfer
import com.galvidor.bean.Q120TaskParam
import com.galvidor.bean.Q120WorkBean
import com.galvidor.bean.RequestMapLine
import com.galvidor.bean.revertSetting
import com.galvidor.navigation.FixedLineDetailRoute
import com.galvidor.navigation.NewFixedLineRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import com.galvidor.utils.dpToPx
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.AppContext

@HiltViewModel
class FixedLineViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : BaseViewModel<FixedLineUiState>() {

    companion object {
        /**
         * Key under which the navigation arguments carry the HomeEquipmentBean for this screen.
         */
        private const val KEY_EQUIPMENT = "equipment"
        private const val LOG_TAG = "HttpDataSource"
    }

    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the screen cannot
     * be built without equipment. This is a snapshot taken once, so later changes such as isOnLine
     * are not seen here.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>(KEY_EQUIPMENT))

    /**
     * Reloads only the line list on any "UPDATE_LINE_LIST" message, keeping the already loaded map
     * config.
     */
    private val lineListObserver = Observer<String> {
        refreshLineList()
    }

    init {
        mutableState.update {
            it.copy(homeEquipmentBean = equipment, isLoading = true)
        }
        // observeForever is not bound to a lifecycle, so the registration must be undone in
        // onCleared.
        SharedFlowBus.getStringLiveData("UPDATE_LINE_LIST")
            .observeForever(lineListObserver)
        getConfigAndLine()
    }

    /**
     * Reloads the list with the map config already in state; if that config is null, buildMapLines
     * yields an empty list.
     */
    private fun refreshLineList() {
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val state = uiState.value
                LogUtils.instance.infoWithTag(
                    LOG_TAG,
                    "getMapFixLine"
                )
                val result = try {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post<RequestMapLine>({
                            setUrl("company/fixedLine/getList")
                            putParam("mapid", state.homeEquipmentBean.curMapid.toString())
                        }, RequestMapLine::class.java, true)
                    }
                    // Code 10005 is turned into an OnlineException instead of going to
                    // handleError. Any failure ends as a null result and therefore an empty line
                    // list.
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let { LogUtils.instance.errorAtCaller(it) }
                    httpDataSource.dealException(e)
                    null
                }
                // Here state is the lambda's current state, so the config read is the latest one,
                // not the one captured at launch.
                mutableState.update { state ->
                state.copy(
                    mapLineChanged = MapLineChanged(buildMapLines(result, state.mapConfigFile)),
                    isLoading = false
                )
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(isLoading = isLoading)
        }
    }

    /**
     * Loads the map config if needed, then the line list. The config's scale maps map height onto
     * a bitmap 160 dp tall.
     */
    private fun getConfigAndLine(bitmapHeight: Float = AppContext.context.dpToPx(160f)) {
        viewModelScope.launch {
            var mapConfig = uiState.value.mapConfigFile
            // With no config object at all, nothing is fetched and loading just stops.
            if (mapConfig == null) {
                setLoading(false)
                return@launch
            }
            // An id of 0 is treated as a config that was never downloaded. If the download returns
            // null, loading stops and the state keeps the old config.
            if (mapConfig.id == 0L) {
                mapConfig = httpDataSource.downloadMapConfig(
                    uiState.value.homeEquipmentBean.serial,
                    uiState.value.homeEquipmentBean.curMapid
                ) ?: run {
                    setLoading(false)
                    return@launch
                }
                // For example, if 160 dp converts to 320 px and mapHeight is 800, then scale = 320
                // / 800 = 0.4. A zero height leaves scale unchanged to avoid dividing by zero.
                if (mapConfig.mapHeight != 0) {
                    mapConfig = mapConfig.copy(scale = bitmapHeight / mapConfig.mapHeight.toFloat())
                }
            }
            val state = uiState.value
                LogUtils.instance.infoWithTag(
                    LOG_TAG,
                    "getMapFixLine"
                )
                val result = try {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post<RequestMapLine>({
                            setUrl("company/fixedLine/getList")
                            putParam("mapid", state.homeEquipmentBean.curMapid.toString())
                        }, RequestMapLine::class.java, true)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let { LogUtils.instance.errorAtCaller(it) }
                    httpDataSource.dealException(e)
                    null
                }
                // The freshly derived config is stored with the lines, so refreshLineList can
                // reuse it without downloading again.
                mutableState.update { state ->
                state.copy(
                    mapLineChanged = MapLineChanged(buildMapLines(result, mapConfig)),
                    mapConfigFile = mapConfig,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Returns an empty list when the response, its data, or the config is missing, or when the
     * config origin has fewer than two values. Otherwise it fills each line object in place and
     * returns a copy of the list.
     */
    private fun buildMapLines(
        requestMapLine: RequestMapLine?,
        mapConfig: MapConfigFile?
    ): List<MapLineBean> {
        if (requestMapLine == null) return arrayListOf()
        val data = requestMapLine.data
        if (data.isNullOrEmpty()) return arrayListOf()
        if (mapConfig == null) return arrayListOf()
        if (mapConfig.origin.size < 2) return arrayListOf()
        for (line in data) {
            // Lines with no pointData keep whatever point lists they already had.
            if (!line.pointData.isNullOrEmpty()) {
                val dataList = ConvertUtils.parseFloatPairs(line.pointData)
                val pointDataList = arrayListOf<MyPointF>()
                for (pair in dataList) {
                    // Pairs with fewer than two values are skipped, so pointDataList can be
                    // shorter than pointDataOrig.
                    if (pair.size < 2) continue
                    val pixel = ConvertUtils.worldToPixel(mapConfig, pair[0], pair[1])
                    pointDataList.add(MyPointF(pixel.x, pixel.y))
                }
                // The raw world pairs are kept in pointDataOrig for sending to the server. The
                // pixel points in pointDataList are only for drawing.
                line.pointDataOrig = dataList
                line.pointDataList = pointDataList
            }
        }
        return data.toList()
    }

    /**
     * Orders the selected lines by selection time and packs all of them into one Q120WorkBean,
     * with a "fixed" tag per line. For example, if B is picked at t=100 and A at t=200, the work
     * bean gets values ["fixed","fixed"] and pointData [B's pairs, A's pairs].
     */
    private fun buildCleanTransfer(): Q120CleanTransfer {
        val pointDataOrigArray = ArrayList<Any?>()
        val valueList = ArrayList<String>()
        val selectedLines = uiState.value.mapLineChanged.mapLineList
            .filter { mapLine -> mapLine.isSelected }
        for (line in selectedLines.sortedBy {
            it.selectedTime
        }) {
            pointDataOrigArray.add(line.pointDataOrig)
            valueList.add("fixed")
        }

        val values = Gson().toJson(valueList)
        val mapId = equipment.curMapid
        val pointDataOrigArrayJson = Gson().toJson(pointDataOrigArray)
        return Q120CleanTransfer(
            listOf(Q120WorkBean(values, mapId, pointDataOrigArrayJson)),
            equipment.serial,
            equipment.curMapid,
            equipmentId = equipment.equipmentid
        )
    }

    /**
     * Removes the forever observer, which would otherwise keep this ViewModel reachable and
     * refreshing after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_LINE_LIST")
            .removeObserver(lineListObserver)
    }

    /**
     * index must be valid for the current line list, or the access throws. The line objects are
     * changed in place.
     */
    fun selectMapLine(index: Int) {
        viewModelScope.launch {
            val mapLines = uiState.value.mapLineChanged.mapLineList
            mapLines[index].isSelected = !mapLines[index].isSelected
            if (mapLines[index].isSelected) {
                mapLines[index].selectedTime = System.currentTimeMillis()
            }
            val selectedLines = mapLines.filter { it.isSelected }
            selectedLines.sortedBy { it.selectedTime }
                .forEachIndexed { index, selectLine ->
                    val selected = mapLines.indexOf(selectLine)
                    mapLines[selected].selectedIndex = index + 1
                }
            // The list reference does not change, so a new time value is what makes the emitted
            // state differ and trigger a redraw.
            mutableState.update {
                it.copy(mapLineChanged = it.mapLineChanged.copy(time = System.currentTimeMillis()))
            }
        }
    }

    fun setCleanMode(mode: Int) {
        // revertSetting derives the new task parameters from the mode and the current task, and
        // only runs when the mode actually changes.
        if (mode != uiState.value.q120Task.statusCleanMode) {
            mutableState.update {
                it.copy(q120Task = revertSetting(mode, it.q120Task))
            }
        }
    }

    override fun createState(): FixedLineUiState {
        return FixedLineUiState()
    }

    fun setTaskParam(q120TaskParam: Q120TaskParam) {
        mutableState.update {
            it.copy(q120Task = q120TaskParam)
        }
    }

    /**
     * Needs at least one selected line, or it shows a toast and sends nothing.
     */
    fun startClean() {
        val selectedLines = uiState.value.mapLineChanged.mapLineList.filter { it.isSelected }
        if (selectedLines.isEmpty()) {
            ToastUtils.showResourceToast(R.string.choose_line_tips)
            return
        }
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            val transfer = buildCleanTransfer()
            val task = uiState.value.q120Task
            val success = if (transfer.pointData.isEmpty()) {
                ToastUtils.showResourceToast(R.string.please_add_region)
                false
            } else {
                (try {
                    coroutineScope {
                        CoroutineHttp.getInstance().post<CommonEmptyResponse>({
                            setUrl("company/scrubbingTask/now")
                            putParam("serial", transfer.serial)
                            putParam("equipmentid", transfer.equipmentId.toString())
                            putParam("repeat", task.repeat.toString())
                            putParam("statusCleanmode", task.statusCleanMode.toString())
                            putParam("statusLevelWaterfan", task.windPump.toString())
                            putParam("statusLevelWaterpump", task.waterFun.toString())
                            putParam("pointData", Gson().toJson(transfer.pointData))
                        }, CommonEmptyResponse::class.java, true)
                    }.let {
                        if (it.code == 10005) {
                            throw OnlineException(code = it.code, msg = it.msg)
                        }
                        ToastUtils.handleError(it.code, it.msg, it)
                        it
                    }
                } catch (e: Exception) {
                    e.message?.let { LogUtils.instance.errorAtCaller(it) }
                    httpDataSource.dealException(e)
                    null
                })?.code == 10000
            }
            // Loading is cleared whether the request succeeded or not.
            mutableState.update {
                it.copy(isLoading = false)
            }
            if (success) {
                // Tells listeners that a running task changed before navigating back to the home
                // page.
                SharedFlowBus.getStringFlow("UPDATE_RUNNING_TASK")
                    .tryEmit(
                        "UPDATE_RUNNING_TASK"
                    )
                RouteNavigatorImpl.take2HomePage()
            }
        }
    }

    fun openLineDetail(fixedLine: MapLineBean) {
        // Builds the detail route's map item from this screen's equipment snapshot and current
        // map.
        val mapListItem = MapListItem(
            equipmentid = equipment.equipmentid,
            mapid = equipment.curMapid,
            url = equipment.curMapUrl,
            serial = equipment.serial,
        )
        val routeTransfer = FixedLineDetailRoute.buildRoute(mapListItem, fixedLine)
        RouteNavigatorImpl.navigateTo(routeTransfer)
    }

    fun addFixedLine() {
        // Uses the online flag captured when the screen opened. An offline device gets a toast and
        // no navigation.
        if (!equipment.isOnLine) {
            ToastUtils.showResourceToast(R.string.current_can_not_add_fixed_line)
            return
        }
        val routeTransfer = NewFixedLineRoute.buildRoute(uiState.value.homeEquipmentBean)
        RouteNavigatorImpl.navigateTo(routeTransfer)
    }

}
