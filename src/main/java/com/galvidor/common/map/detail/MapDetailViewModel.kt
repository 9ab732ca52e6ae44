/*
 * Backs a detail screen for one map and one piece of equipment, both read from the saved
 * navigation arguments at construction. Init seeds the UI state, starts a floor-list request and
 * registers a permanent observer on the bus's LiveData, so updates to the same map elsewhere
 * replace the shown item; onCleared unregisters it. changeFloor posts the new floor and, on code
 * 10000, updates the map item locally and emits it on the bus. Every navigate method builds its
 * route from the current map item and the equipment.
 */
package com.galvidor.common.map.detail

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.FloorResp
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import com.galvidor.navigation.A102MapDetailRoute
import com.galvidor.navigation.AddMapStationRoute
import com.galvidor.navigation.DisinfectLineListRoute
import com.galvidor.navigation.FixedLineListFromMapRoute
import com.galvidor.navigation.MapEditScreenRoute
import com.galvidor.navigation.RemoteStokingRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.SelectAreaWorkRoute
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MapDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : BaseViewModel<MapDetailUiState>() {

    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the view model
     * cannot be built without both "mapItem" and "equipment".
     */
    private val mapItem: MapListItem =
        checkNotNull(savedStateHandle.get<MapListItem>("mapItem"))
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * Kept as a field so that onCleared can pass this same instance to removeObserver; a new
     * lambda would not match the registered one.
     */
    private val mapItemObserver = Observer<MapListItem> { receiveItem ->
        onMapItemReceived(receiveItem)
    }

    /**
     * isUsingMap is true only when the equipment's current map id equals this map's id, e.g.
     * curMapid 7 and mapid 7.
     */
    init {
        // 同步初始化UI状态
        mutableState.update {
            it.copy(
                mapItem = mapItem,
                deviceType = equipment.deviceType,
                isUsingMap = equipment.curMapid == mapItem.mapid
            )
        }
        // The floor list arrives later in a coroutine; until then floorList keeps its value from
        // createState.
        getFloorList()
        // 注册地图数据观察者
        SharedFlowBus.getLiveData(MapListItem::class.java).observeForever(mapItemObserver)
    }

    /**
     * Any exception, including the OnlineException thrown here for code 10000's sibling 10005,
     * leaves floorResp null, so floorList becomes null. floorList is only set for code 10000 with
     * non-empty data; code 10000 with an empty list also yields null.
     */
    private fun getFloorList() {
        viewModelScope.launch {
            var floorResp: FloorResp? = null
            try {
                val resp = coroutineScope {
                    CoroutineHttp.getInstance().post({
                        url = "elevatorinfo/elevator/queryfloor"
                        putParam("serial", equipment.serial)
                    }, FloorResp::class.java, true)
                }
                // 10005 表示需要单独处理的在线状态异常
                if (resp.code == 10005) {
                    throw OnlineException(code = resp.code, msg = resp.msg)
                }
                // handleError runs for every code other than 10005, and the response is kept; only
                // code 10000 is used below.
                ToastUtils.handleError(resp.code, resp.msg, resp)
                floorResp = resp
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                httpDataSource.dealException(e)
            }
            var floorNumList: List<String>? = null
            floorResp?.takeIf { it.code == 10000 }?.takeIf { !it.data.isNullOrEmpty() }
                ?.let { floorNumList = it.data }
            // 更新 UI 状态
            mutableState.update {
                it.copy(
                    floorList = floorNumList
                )
            }
        }
    }

    /**
     * 处理接收到的地图项数据
     */
    private fun onMapItemReceived(receiveItem: MapListItem) {
        // 只有当接收到的数据是当前地图时才更新
        if (receiveItem.mapid == mapItem.mapid) {
            mutableState.update {
                it.copy(
                    mapItem = receiveItem
                )
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // 移除观察者
        SharedFlowBus.getLiveData(MapListItem::class.java).removeObserver(mapItemObserver)
    }

    fun navigateToMapEdit() {
        RouteNavigatorImpl.navigateTo(
            RemoteStokingRoute.buildPath(uiState.value.mapItem, equipment)
        )
    }

    /**
     * 更新楼层信息
     */
    fun changeFloor(newFloor: String) {
        viewModelScope.launch {
            // isLoading is cleared at the end on every path, because the request's exceptions are
            // caught inside the coroutine.
            mutableState.update { it.copy(isLoading = true) }
            var baseResp: CommonEmptyResponse? = null
            try {
                // 仅在有网络时进行更新操作
                if (NetworkUtils.hasInternet()) {
                    val resp = coroutineScope {
                        CoroutineHttp.getInstance().post(
                            {
                                url = "company/map/rename"
                                // The id and name come from the current state, so an item received
                                // from the bus earlier is what gets posted.
                                putParam("id", uiState.value.mapItem.id.toString())
                                putParam("mapName", uiState.value.mapItem.mapName)
                                putParam("floornum", newFloor)
                            }, CommonEmptyResponse::class.java, true
                        )
                    }
                    if (resp.code == 10005) {
                        throw OnlineException(code = resp.code, msg = resp.msg)
                    }
                    ToastUtils.handleError(resp.code, resp.msg, resp)
                    baseResp = resp
                } else {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.errorAtCaller(it) }
                dealException(e)
            }
            // Only code 10000 changes the local map item; any other code, an exception or no
            // network skips this block.
            baseResp?.takeIf { it.code == 10000 }?.let {
                try {
                    mutableState.update {
                        // toInt throws for text such as "B1"; the catch below then leaves the
                        // state unchanged and nothing is emitted.
                        val mapInfo = it.mapItem.copy(
                            floornum = newFloor.toInt()
                        )
                        it.copy(
                            mapItem = mapInfo
                        )
                    }
                    // tryEmit does not suspend; its Boolean result is not checked.
                    SharedFlowBus.getFlow(MapListItem::class.java).tryEmit(uiState.value.mapItem)
                } catch (e: Exception) {
                    LogUtils.errorAtCaller(e.message)
                }
            }
            mutableState.update { it.copy(isLoading = false) }
        }
    }

    fun navigateToDeviceList() {
        RouteNavigatorImpl.navigateTo(
            SelectAreaWorkRoute.buildRoute(uiState.value.mapItem, equipment)
        )
    }

    fun navigateToFloorManage() {
        RouteNavigatorImpl.navigateTo(
            FixedLineListFromMapRoute.toRoute(uiState.value.mapItem, equipment)
        )
    }

    fun navigateToElevatorLog() {
        RouteNavigatorImpl.navigateTo(
            if (equipment.deviceType == "ferryBus") A102MapDetailRoute.buildPath(uiState.value.mapItem, equipment)
            else AddMapStationRoute.buildRoute(uiState.value.mapItem, equipment)
        )
    }

    /**
     * Provides the default state that init then fills with the map item, device type and
     * isUsingMap.
     */
    override fun createState(): MapDetailUiState = MapDetailUiState()

    fun navigateToEquipmentInfo() {
        RouteNavigatorImpl.navigateTo(MapEditScreenRoute.toRoute(uiState.value.mapItem, equipment))
    }

    fun navigateToSerialDetail() {
        RouteNavigatorImpl.navigateTo(
            DisinfectLineListRoute.buildRoute(
                uiState.value.mapItem.copy(serial = equipment.serial)
            )
        )
    }

}
