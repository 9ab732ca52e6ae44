/*
 * Keeps the map list of one piece of equipment and lets the user rename a map, delete it or make
 * it the default, each through a POST request. Every request runs in viewModelScope, turns
 * response code 10005 into an OnlineException and otherwise hands the code to
 * ToastUtils.toaster.handleError. After a success, the lists are edited in place, and the time
 * stamp on mapDataChange is then replaced so that the state copy changes. The init block sets the
 * state, starts the first fetch and adds forever-observers on SharedFlowBus, and onCleared removes
 * them again.
 */
package com.galvidor.common.map.list

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.BaseViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.RequestMapList
import com.galvidor.navigation.MapDetailRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MapListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource
) : BaseViewModel<MapListUiState>() {

    /**
     * The equipment must be in the saved state under "equipment"; if it is missing, the ViewModel
     * cannot be built, because this throws when the class is constructed.
     */
    private val equipment =
        savedStateHandle.get<HomeEquipmentBean>("equipment")
            ?: throw IllegalStateException("Required value was null.")

    /**
     * 重新加载地图列表，切换默认地图的事件除外
     *
     */
    private val mapItemObserver = Observer<MapListItem> {
        // setDefaultMap sets this flag on the item it emits through SharedFlowBus; any flagged
        // item that arrives here returns without reloading, since the state was already updated
        // locally.
        if (it.isChangeDefaultMap) {
            return@Observer
        }
        getMapList()
    }

    /**
     * Any string posted on "UPDATE_MAP_LIST" reloads the list; the payload itself is ignored.
     */
    private val updateObserver = Observer<String> {
        getMapList()
    }

    override fun createState(): MapListUiState = MapListUiState()

    init {
        // The match is exact and case-sensitive, so only these four deviceType strings give true;
        // any other value, including a different case, gives false.
        val displayFloor = equipment.deviceType == "scrubber" ||
                equipment.deviceType == "express" ||
                equipment.deviceType == "ferryBus" ||
                equipment.deviceType == "disinfect"
        // Loading is set here before the first fetch, and getMapList clears it when that fetch
        // ends, whether it succeeds or fails.
        mutableState.update {
            it.copy(
                isLoading = true,
                currentMapId = equipment.curMapid,
                homeEquipmentBean = equipment,
                displayFloor = displayFloor
            )
        }
        getMapList()
        // observeForever has no lifecycle owner, so both observers stay registered until onCleared
        // removes them.
        SharedFlowBus.getStringLiveData("UPDATE_MAP_LIST")
            .observeForever(updateObserver)
        SharedFlowBus.getLiveData(MapListItem::class.java)
            .observeForever(mapItemObserver)
    }

    /**
     * index must point at the item being renamed in the current mapList. If the list was replaced
     * or shortened in the meantime, get(index) at the update step runs outside the try block.
     */
    fun updateMapName(
        index: Int,
        newName: String,
        itemId: String,
        softController: SoftwareKeyboardController?
    ) {
        viewModelScope.launch {
            setLoading(true)
            var result: CommonEmptyResponse? = null
            try {
                // When offline, result stays null, so the keyboard is shown again further down and
                // the user can retry the name.
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.toaster.showToast(R.string.net_work_unavailable)
                } else {
                    result = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/map/rename")
                            putParam("id", itemId)
                            putParam("mapName", newName)
                        }, CommonEmptyResponse::class.java, true)
                    }.apply {
                        // Throwing sends code 10005 to the catch block and dealException instead
                        // of handleError.
                        if (this.code == 10005) throw OnlineException(
                            code = this.code,
                            msg = this.msg
                        )
                        ToastUtils.toaster.handleError(this.code, this.msg, this)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { message ->
                    LogUtils.instance.errorAtCaller(message)
                }
                dealException(e)
            }
            // Only code 10000 changes local state: the name is written into the existing item, and
            // the new time value makes the updated state differ from the old one even though the
            // list reference is the same.
            result?.let {
                if (it.code == 10000) {
                    uiState.value.mapDataChange
                        .mapList
                        .get(index)
                        .mapName = newName
                    mutableState.update {
                        it.copy(
                            mapDataChange = it.mapDataChange.copy(time = System.currentTimeMillis())
                        )
                    }
                }
            }
            // A null result means no network, an exception or no response, and in each case the
            // keyboard is reopened so the name can be edited again.
            result ?: kotlin.run {
                softController?.show()
            }
            // Code 10023 also reopens the keyboard, even though a response arrived.
            if (result?.code == 10023) {
                softController?.show()
            }
            // This runs on every path, because exceptions from the request are caught above.
            setLoading(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getLiveData(MapListItem::class.java)
            .removeObserver(mapItemObserver)
        SharedFlowBus.getStringLiveData("UPDATE_MAP_LIST")
            .removeObserver(updateObserver)
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(
                isLoading = isLoading
            )
        }
    }

    /**
     * Unlike the other requests, this one has no network check; any failure becomes null and the
     * list is shown empty. For example, a null result or a response whose data is null or [] both
     * give an empty mutable list.
     */
    fun getMapList() {
        viewModelScope.launch {
            LogUtils.instance.debug("HttpDataSource", "getMapList")
            val result: RequestMapList? = try {
                coroutineScope {
                    CoroutineHttp.getInstance().post({
                        setUrl("company/map/getList")
                        putParam("serial", equipment.serial)
                        putParam("equipmentid", equipment.equipmentid.toString())
                        putParam("isQueryAreaData", false.toString())
                    }, RequestMapList::class.java, true)
                }.apply {
                    if (this.code == 10005) throw OnlineException(
                        code = this.code,
                        msg = this.msg
                    )
                    ToastUtils.toaster.handleError(this.code, this.msg, this)
                }
            } catch (e: Exception) {
                e.message?.let { message ->
                    LogUtils.instance.errorAtCaller(message)
                }
                // Errors here go to httpDataSource.dealException, while the other methods use the
                // dealException inherited from BaseViewModel.
                httpDataSource.dealException(e)
                null
            }
            // The whole mapDataChange is replaced with a fresh copy of the server list, so edits
            // made earlier in place are discarded.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    mapDataChange = MapDataChange(
                        mapList = (result?.data.takeIf { data -> !data.isNullOrEmpty() }
                            ?: arrayListOf<MapListItem>())
                            .toMutableList(),
                        time = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    fun deleteMap(item: MapListItem) {
        // Loading is set at once, before the coroutine starts, so the UI reflects it before the
        // request begins.
        mutableState.update {
            it.copy(
                isLoading = true
            )
        }
        viewModelScope.launch {
            var result: CommonEmptyResponse? = null
            try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.toaster.showToast(R.string.net_work_unavailable)
                } else {
                    result = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/map/delete")
                            putParam("id", item.mapid.toString())
                        }, CommonEmptyResponse::class.java, true)
                    }.apply {
                        if (this.code == 10005) throw OnlineException(
                            code = this.code,
                            msg = this.msg
                        )
                        ToastUtils.toaster.handleError(this.code, this.msg, this)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { message ->
                    LogUtils.instance.errorAtCaller(message)
                }
                dealException(e)
            }
            mutableState.update {
                it.copy(
                    isLoading = false
                )
            }
            if (result?.code == 10000) {
                // The item is removed from the current list by equality. If the list was replaced
                // by a reload after the delete began, nothing may match.
                uiState.value.mapDataChange.mapList.remove(item)
                mutableState.update {
                    it.copy(
                        mapDataChange = it.mapDataChange.copy(time = System.currentTimeMillis())
                    )
                }
                // Deleting the map that is current broadcasts "DELETE_CURRENT_MAP"; currentMapId
                // itself is left unchanged here.
                if (item.mapid == uiState.value.currentMapId) {
                    SharedFlowBus.getStringFlow("DELETE_CURRENT_MAP")
                        .tryEmit("DELETE_CURRENT_MAP")
                }
            }
        }
    }

    fun setDefaultMap(item: MapListItem) {
        // As in deleteMap, loading is set before the request starts and is cleared after it on
        // every path.
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            var result: CommonEmptyResponse? = null
            try {
                if (!NetworkUtils.hasInternet()) {
                    ToastUtils.toaster.showToast(R.string.net_work_unavailable)
                } else {
                    result = coroutineScope {
                        CoroutineHttp.getInstance().post({
                            setUrl("company/map/bind")
                            putParam("equipmentMapId", item.mapid.toString())
                            putParam("filenum", item.filenum.toString())
                            putParam("equipmentid", equipment.equipmentid.toString())
                            putParam("serial", equipment.serial)
                        }, CommonEmptyResponse::class.java, true)
                    }.apply {
                        if (this.code == 10005) throw OnlineException(
                            code = this.code,
                            msg = this.msg
                        )
                        ToastUtils.toaster.handleError(this.code, this.msg, this)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { message ->
                    LogUtils.instance.errorAtCaller(message)
                }
                dealException(e)
            }
            mutableState.update {
                it.copy(
                    isLoading = false
                )
            }
            val mapId = item.mapid
            // Only code 10000 moves currentMapId to this item; other codes leave the default
            // unchanged.
            if (result?.code == 10000) {
                mutableState.update {
                    it.copy(
                        mapDataChange = it.mapDataChange.copy(time = System.currentTimeMillis()),
                        currentMapId = mapId
                    )
                }
                // The flag is set on the passed object itself and is not reset here, so it stays
                // on that object after the emit.
                item.isChangeDefaultMap = true
                SharedFlowBus.getFlow(MapListItem::class.java)
                    .tryEmit(item)
            }
        }
    }

    /**
     * Opens the map's detail page with this robot.
     */
    fun toMapDetail(item: MapListItem) {
        RouteNavigatorImpl.navigateTo(MapDetailRoute.buildRoute(item, equipment))
    }
}
