/*
 * Backs a screen that lists the fixed lines drawn on one map for one piece of equipment, loading
 * them over HTTP and converting their world coordinates into bitmap pixels. The equipment and map
 * item come from the saved navigation arguments, and creating the view model starts loading,
 * subscribes to the UPDATE_LINE_LIST bus channel and fetches the map config followed by the line
 * list. getConfigAndLine and refreshLineList both pass the server reply through getLists, which
 * fills in each line's pixel points using the config in state. Delete and rename post to the
 * server and, on code 10000, edit the current list in place and publish it again with a fresh
 * timestamp. A reply code of 10005 is thrown as an OnlineException and passed to the exception
 * handler.
 */
package com.galvidor.q120.fixline.fromMap

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapLineChanged
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MyPointF
import com.galvidor.bean.RequestMapLine
import com.galvidor.navigation.FixedLineDetailRoute
import com.galvidor.navigation.NewFixedLineRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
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
class FixedLineMapViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle, val httpDataSource: HttpDataSource,
) : BaseViewModel<FixedLineUiState>() {

    /**
     * checkNotNull throws IllegalStateException at construction if the navigation arguments lack
     * "equipment" or "mapItem", so the screen can only be opened with both set.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    val mapItem = checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))
    /**
     * Any string posted on UPDATE_LINE_LIST triggers a full reload of the lines; the value itself
     * is ignored.
     */
    private val lineUpdateObserver = Observer<String> {
        refreshLineList()
    }

    init {
        mutableState.update { it.copy(homeEquipmentBean = equipment, isLoading = true) }
        // observeForever has no lifecycle owner, which is why onCleared must remove this same
        // observer instance.
        SharedFlowBus.getStringLiveData("UPDATE_LINE_LIST").observeForever(lineUpdateObserver)
        getConfigAndLine()
    }

    override fun createState(): FixedLineUiState {
        return FixedLineUiState()
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_LINE_LIST").removeObserver(lineUpdateObserver)
    } //防止内存泄漏

    private fun setLoading(loading: Boolean) {
        mutableState.update { it.copy(isLoading = loading) }
    }

    /**
     * Adding needs the equipment to be both on this map and online; each failed check shows its
     * own toast and stops before navigating.
     */
    fun addFixedLine() {
        //判断设备是否当前地图在线
        if (equipment.curMapid != mapItem.mapid) {
            ToastUtils.showResourceToast(R.string.mapNotUseTitle)
            return
        }
        if (!equipment.isOnLine) {
            ToastUtils.showResourceToast(R.string.current_can_not_add_fixed_line)
            return
        }
        RouteNavigatorImpl.navigate(NewFixedLineRoute.buildRoute(uiState.value.homeEquipmentBean))
    }

    fun openFixedLine(fixedLine: MapLineBean) {
        RouteNavigatorImpl.navigate(FixedLineDetailRoute.buildRoute(mapItem, fixedLine))
    }

    /**
     * Loading is shown before the coroutine starts and is cleared whether the request succeeds,
     * fails or is skipped for lack of network.
     */
    fun deleteFixedLine(item: MapLineBean) {
        setLoading(true)
        viewModelScope.launch {
            var result: HttpResponse? = null
            try {
                if (NetworkUtils.hasInternet()) {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/fixedLine/delete")
                            putParam("id", item.id.toString())
                        }, CommonEmptyResponse::class.java, true)
                    }
                    // 10005 is not handled by handleError here but thrown, so the catch block
                    // hands it to dealException and result stays null.
                    if (response.code == 10005) {
                        throw OnlineException(null, response.code, response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    result = response
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            setLoading(false)
            // Only code 10000 removes the item. The list object stays the same, so MapLineChanged
            // is copied with the current time as its second value to make the new state differ
            // from the old one.
            if (result != null && result.code == 10000) {
                (uiState.value.mapLineChanged.mapLineList as MutableList).remove(item)
                mutableState.update {
                    it.copy(
                        mapLineChanged = it.mapLineChanged.copy(
                            it.mapLineChanged.mapLineList, System.currentTimeMillis()
                        )
                    )
                }
            }
        }
    }

    /**
     * The default height is 160 dp in pixels, and the map is scaled to fit that height.
     */
    fun getConfigAndLine(bitmapHeight: Float = AppContext.getContext().dpToPx(160f)) {
        viewModelScope.launch {
            var conf: MapConfigFile? = uiState.value.mapConfigFile
            // An id of 0 marks a config that has not been downloaded yet, so a later call reuses
            // the config already in state instead of downloading it again.
            if (conf!!.id == 0L) {
                conf = httpDataSource.downloadMapConfig(
                    mapItem.serial, mapItem.mapid
                )
                // If the download yields nothing, only loading is cleared and no line list is
                // requested.
                if (conf == null) {
                    setLoading(false)
                    return@launch
                }
                // Example: mapHeight 800 and bitmapHeight 480 px give scale 0.6. A mapHeight of 0
                // skips scaling so there is no division by zero.
                if (conf.mapHeight != 0) {
                    val desiredHeight = bitmapHeight
                    val initialScale = desiredHeight / conf.mapHeight
                    conf = conf.copy(scale = initialScale)
                }
            }

            LogUtils.errorWithTag("HttpDataSource", "getMapFixLine")
            val result: RequestMapLine? = try {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/fixedLine/getList")
                            putParam("mapid", mapItem.mapid.toString())
                        }, RequestMapLine::class.java, true)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(null, response.code, response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let { message -> LogUtils.errorAtCaller(message) }
                    httpDataSource.dealException(e)
                    null
                }
            // A failed request gives a null result here, which getLists turns into an empty list,
            // so loading is still cleared.
            val line = getLists(result, conf)
            mutableState.update {
                it.copy(
                    mapLineChanged = MapLineChanged(line),
                    mapConfigFile = conf,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Unlike getConfigAndLine, this never downloads the config and leaves mapConfigFile as it is,
     * so it depends on a config already loaded into state.
     */
    fun refreshLineList() {
        setLoading(true)
        viewModelScope.launch {
            val conf = uiState.value.mapConfigFile
            LogUtils.errorWithTag("HttpDataSource", "getMapFixLine")
            val result: RequestMapLine? = try {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/fixedLine/getList")
                            putParam("mapid", mapItem.mapid.toString())
                        }, RequestMapLine::class.java, true)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(null, response.code, response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    response
                } catch (e: Exception) {
                    e.message?.let { message -> LogUtils.errorAtCaller(message) }
                    httpDataSource.dealException(e)
                    null
                }
            val line = getLists(result, conf)
            mutableState.update {
                it.copy(
                    mapLineChanged = MapLineChanged(line),
                    isLoading = false
                )
            }
        }
    }

    /**
     * Returns an empty list for a null reply, empty data, or a config origin with fewer than two
     * values; otherwise it fills in the point fields of the reply's own line objects and returns
     * them as a new mutable list.
     */
    private fun getLists(
        result: RequestMapLine?, conf: MapConfigFile
    ): MutableList<MapLineBean> {
        return when (result) {
            null -> {
                mutableListOf()
            }

            else -> {

                if (result.data.isNullOrEmpty()) {
                    mutableListOf()
                } else {
                    //开始处理路径数据
                    if (conf.origin.size < 2) {
                        mutableListOf()
                    } else {

                        result.data.forEach { line ->
                            if (line.pointData.isBlank()) {
                                // A line with blank pointData is still returned, but its point
                                // lists are not set.
                                return@forEach
                            }
                            val points = ConvertUtils.parseFloatPairs(line.pointData)//双重列表
                            val linePoss = mutableListOf<MyPointF>()
                            points.forEach {
                                // Pairs with fewer than two numbers are dropped from the pixel
                                // list but kept in pointDataOrig, so the two lists can differ in
                                // length.
                                if (it.size < 2) {
                                    return@forEach
                                }
                                val realPoint = ConvertUtils.worldToPixel(conf, it[0], it[1])
                                linePoss.add(MyPointF(realPoint.x, realPoint.y))
                            }
                            line.pointDataOrig = points
                            line.pointDataList = linePoss
                        }
                        result.data.toMutableList()
                    }
                }
            }
        }
    }

    /**
     * index must point into the list currently held in state, because on success that entry is
     * renamed in place.
     */
    fun updateLineName(
        index: Int, newName: String, itemId: Int, softController: SoftwareKeyboardController?
    ) {
        viewModelScope.launch {
            // Here loading is set inside the coroutine, so it is shown after launch rather than
            // before it.
            setLoading(true)
            var result: HttpResponse? = null
            try {
                if (NetworkUtils.hasInternet()) {
                    val response = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/fixedLine/update")
                            putParam("id", itemId.toString())
                            putParam("lineName", newName)
                        }, CommonEmptyResponse::class.java, true)
                    }
                    if (response.code == 10005) {
                        throw OnlineException(null, response.code, response.msg)
                    }
                    ToastUtils.handleError(response.code, response.msg, response)
                    result = response
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            if (result != null && result.code == 10000) {
                uiState.value.mapLineChanged.mapLineList[index].lineName = newName
                mutableState.update {
                    it.copy(
                        mapLineChanged = it.mapLineChanged.copy(
                            it.mapLineChanged.mapLineList, System.currentTimeMillis()
                        )
                    )
                }
            }
            // The keyboard is shown again when the rename did not reach the server or failed, or
            // when the reply code is 10023, so the user can edit the name again.
            if (result == null || result.code == 10023) {
                softController?.show()
            }
            setLoading(false)
        }
    }


}
