/*
 * Backs a screen for editing the virtual walls on a device's current map, with that map's areas
 * and ramps loaded alongside them. On creation it reads the equipment from saved state, downloads
 * the map config, then fetches areas, walls and ramps one after the other, scales them for the
 * screen and publishes everything in one state update. Add, select, update and delete change the
 * wall list inside the current state in place. Add and select then copy virtualWall with a new
 * time so the state holds a new value. Saving posts the whole list and, on success, emits on a
 * shared bus and pops the back stack. Device status callbacks move the position marker.
 */
package com.galvidor.common.virtualWall

import android.graphics.Region
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.http.HttpRequest
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.AreaBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.EditBoxBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapAreaResponse
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.RampBean
import com.galvidor.bean.RequestRampList
import com.galvidor.bean.RequestVirtualWall
import com.galvidor.bean.S6Status
import com.galvidor.bean.VirtualWallBean
import com.galvidor.bean.VirtualWallChanged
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

@HiltViewModel
class VirtualWallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
) : CleanRebootMqttViewModel<VirtualWallUiState>() {

    /**
     * checkNotNull throws if the "equipment" argument is missing, so the view model cannot be
     * built without it. Every request takes the serial, map id or equipment id from this one bean.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    /**
     * The initTime of the wall picked by the last selectVirtualWall call. That call resets it to 0
     * first and treats any value above 0 as a hit.
     */
    var selectedInitTime: Long = 0L

    init {
        // The bean goes into state before the load starts, so the screen has it while the map is
        // still loading.
        applyEquipment()
    }

    private fun applyEquipment() {
        mutableState.update { it.copy(homeEquipmentBean = equipment) }
        loadMapInfo()
    }


    private fun setLoading(loading: Boolean) = mutableState.update { it.copy(isLoading = loading) }

    private fun loadMapInfo() {
        // Returns early once a map config is held, so a repeated call neither refetches nor
        // replaces the wall list with server data.
        if (uiState.value.mapConfigFile.notEmpty()) return
        // The spinner shows until the map, areas, walls and ramps are in (cleared below).
        setLoading(true)
        viewModelScope.launch {
            val temp: MapConfigFile? = httpDataSource
                .getYaml2(equipment.serial, equipment.curMapid, equipment.curMapUrl, 0f)
            // If the map cannot be fetched, only loading is cleared and no area, wall or ramp
            // request is made, so the state keeps its defaults.
            if (temp == null) {
                setLoading(false)
            } else {
                val areaMapid = equipment.curMapid
                val equipmentid = equipment.equipmentid
                LogUtils.d("HttpDataSource", "getAreaBeanList")
                val areaInit: HttpRequest.() -> Unit = {
                    url = "company/companyAreaData/getList"
                    putParam("mapid", areaMapid.toString())
                    putParam("equipmentid", equipmentid.toString())
                }
                // Each of the three fetches is handled the same way. Code 10005 is rethrown as
                // OnlineException so it takes the same catch path. Any exception is logged, passed
                // to handleError and becomes null. A failed fetch leaves only its own data empty
                // and does not stop the next one.
                val areaResponse: MapAreaResponse? = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(areaInit, MapAreaResponse::class.java, true)
                    }
                    if (res.code == 10005) {
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.checkResponse(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
                val areaList = areaResponse?.data
                // 将区域轮廓和中心点从地图坐标转换为屏幕坐标
                val area: MutableList<AreaBean> = if (areaList.isNullOrEmpty()) {
                    ArrayList()
                } else if (temp.origin.size < 2) {
                    ArrayList()
                } else {
                    for (areaBean in areaList) {
                        for (point in areaBean.contour) {
                            areaBean.contourScreen.add(ConvertUtils.worldToPixel(temp, point[0], point[1]))
                        }
                        areaBean.centerScreen = ConvertUtils.worldToPixel(
                            temp,
                            areaBean.center[0],
                            areaBean.center[1]
                        )
                    }
                    areaList.toMutableList()
                }
                // The wall and ramp requests run one after the other before the state update. The
                // single copy at the end then publishes the map, areas, walls and ramps together
                // and clears loading.
                run {
                    val areaDataChange = AreaDataChange(area)

                    val wallMapid = equipment.curMapid
                    val serial = equipment.serial
                    LogUtils.d("HttpDataSource", "getVirtualWall")
                    val wallInit: HttpRequest.() -> Unit = {
                        url = "company/companyVirtualWall/getList"
                        putParam("serial", serial)
                        putParam("mapid", wallMapid.toString())
                    }
                    val wallResponse: RequestVirtualWall? = try {
                        val res = coroutineScope {
                            CoroutineHttp.instance.post(wallInit, RequestVirtualWall::class.java, true)
                        }
                        if (res.code == 10005) {
                            throw OnlineException(code = res.code, msg = res.msg)
                        }
                        ToastUtils.checkResponse(res.code, res.msg, res)
                        res
                    } catch (e: Exception) {
                        e.message?.let { LogUtils.e(it) }
                        httpDataSource.handleError(e)
                        null
                    }
                    val wallData = wallResponse?.data
                    val virtualWallBean = if (wallData == null) {
                        VirtualWallBean()
                    } else {
                        wallData.virtualWallData.forEachIndexed { index, along ->
                            along.centerX = (along.centerX * temp.scale)
                            along.centerY = (along.centerY * temp.scale)
                            along.width = along.width * temp.scale
                            along.height = along.height * temp.scale
                            // The angle arrives in radians and is stored in degrees, so π/2
                            // becomes 90.
                            along.angle = Math.toDegrees(along.angle.toDouble()).toFloat()
                            // initTime serves as each wall's id for this session: now plus 100 ms
                            // per index, so three walls get now, now+100 and now+200.
                            // updateVirtualWall, deleteVirtualWall and selectVirtualWall all match
                            // walls by this value.
                            along.initTime = System.currentTimeMillis() + index.times(100)
                        }
                        wallData
                    }
                    val virtualWallChanged = VirtualWallChanged(virtualWallBean)

                    val rampMapid = equipment.curMapid
                    LogUtils.d("HttpDataSource", "getRamp")
                    val rampInit: HttpRequest.() -> Unit = {
                        url = "company/companyMarkers/getByMapid"
                        putParam("mapid", rampMapid.toString())
                    }
                    val rampResponse: RequestRampList? = try {
                        val res = coroutineScope {
                            CoroutineHttp.instance.post(rampInit, RequestRampList::class.java, true)
                        }
                        if (res.code == 10005) {
                            throw OnlineException(code = res.code, msg = res.msg)
                        }
                        ToastUtils.checkResponse(res.code, res.msg, res)
                        res
                    } catch (e: Exception) {
                        e.message?.let { LogUtils.e(it) }
                        httpDataSource.handleError(e)
                        null
                    }
                    val rampData = rampResponse?.data
                    val rampBean = if (rampData == null) {
                        RampBean()
                    } else if (temp.origin.size < 2) {
                        RampBean()
                    } else {
                        rampData.pointData.forEachIndexed { index, rampItemBean ->
                            rampItemBean.centerX = (rampItemBean.centerX * temp.scale)
                            rampItemBean.centerY = (rampItemBean.centerY * temp.scale)
                            rampItemBean.width = rampItemBean.width * temp.scale
                            rampItemBean.height = rampItemBean.height * temp.scale
                            rampItemBean.angle = Math.toDegrees(rampItemBean.angle.toDouble()).toFloat()
                            // The same spaced timestamps give each ramp its own initTime.
                            rampItemBean.initTime = System.currentTimeMillis() + index.times(100)
                        }
                        rampData
                    }

                    // Publishing the map together with the overlays means onStatus, which waits
                    // for a non-zero map id, starts moving the marker only after everything is
                    // loaded.
                    mutableState.update { state ->
                        state.copy(
                            isLoading = false,
                            mapConfigFile = temp,
                            areaDataFlow = areaDataChange,
                            virtualWall = virtualWallChanged,
                            rampInfo = rampBean
                        )
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 上传虚拟墙数据
     */
    fun uploadVirtualWallData() {
        viewModelScope.launch {
            // Loading is set from inside the coroutine. It stays on through the request and is
            // cleared below whatever the outcome.
            setLoading(true)
            // The whole current wall list, including entries flagged deleted, goes through
            // ConvertUtils.toMapEditBoxes with the map config. It is sent as one Gson JSON
            // parameter, along with the equipment and map ids.
            val saveInit: HttpRequest.() -> Unit = {
                url = "company/companyVirtualWall/save"
                putParam(
                    "virtualWallData",
                    Gson().toJson(
                        ConvertUtils.toMapEditBoxes(
                            uiState.value.virtualWall.virtualWallBean.virtualWallData,
                            uiState.value.mapConfigFile
                        )
                    )
                )
                putParam("equipmentid", equipment.equipmentid.toString())
                putParam("mapid", equipment.curMapid.toString())
            }
            val saveRes: CommonEmptyResponse? = try {
                // With no network, a toast is shown and no request is sent. The null result then
                // skips the success branch below.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post(saveInit, CommonEmptyResponse::class.java, true)
                    }
                    if (res.code == 10005) {
                        throw OnlineException(code = res.code, msg = res.msg)
                    }
                    ToastUtils.checkResponse(res.code, res.msg, res)
                    res
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                httpDataSource.handleError(e)
                null
            }
            setLoading(false)
            if (saveRes != null) {
                // Only code 10_000 shows the success toast, notifies listeners and leaves the
                // screen. Any other code or a null result keeps the user on the screen with the
                // edits intact.
                if (saveRes.code == 10_000) {
                    ToastUtils.showResourceToast(R.string.save_success)
                    postVirtualWallUpdate()
                    RouteNavigatorImpl.popBackStack()
                }
            }
        }
    }

    /**
     * Replaces the wall whose initTime matches with the given box, after calling convertRectToBean
     * on it, at the same index. return@launch ends the loop right after the list changes. If
     * nothing matches, nothing happens. No state copy is made here, so this call produces no new
     * state value.
     */
    fun updateVirtualWall(editBoxBean: EditBoxBean) {
        viewModelScope.launch {
            uiState.value.virtualWall.virtualWallBean.virtualWallData.forEachIndexed { index, item ->
                if (editBoxBean.initTime == item.initTime) {
                    editBoxBean.convertRectToBean()
                    uiState.value.virtualWall.virtualWallBean.virtualWallData.removeAt(index)
                    uiState.value.virtualWall.virtualWallBean.virtualWallData.add(index, editBoxBean)
                    return@launch
                }
            }
        }
    }

    /**
     * 发送虚拟墙更新消息
     */
    fun postVirtualWallUpdate() {
        // Other screens listening on this bus key learn that walls changed. The result of tryEmit
        // is not checked.
        SharedFlowBus.getStringFlow("UPDATE_VIRTUAL_WALL").tryEmit("UPDATE_VIRTUAL_WALL")
    }

    /**
     * 添加一个虚拟墙
     */
    fun addVirtualWall(offset: Offset) {
        // Maps the window-space tap into the map layout's local space. This uses the coordinates
        // stored by updateRegions and is null until they arrive.
        val coordinateLocal = uiState.value.layoutCoordinates?.windowToLocal(offset)
        val editBoxBean = ScreenUtils.createEditBox(uiState.value.mapConfigFile, coordinateLocal, uiState.value.mapZoomLevel)
        editBoxBean.editEnable = true
        // Every existing wall loses edit mode, so the new box is the only editable one.
        uiState.value.virtualWall.virtualWallBean.virtualWallData.forEach {
            it.editEnable = false
        }
        uiState.value.virtualWall.virtualWallBean.virtualWallData.add(editBoxBean)
        // The list itself was changed in place. Copying virtualWall with a fresh time makes the
        // state a new, unequal value, which prompts a redraw.
        mutableState.update { it.copy(virtualWall = it.virtualWall.copy(time = System.currentTimeMillis())) }
    }

    fun setZoom(zoom: Float) {
        mutableState.update { it.copy(mapZoomLevel = zoom) }
    }

    override fun onStatus(status: S6Status, serial: String) {
        super.onStatus(status, serial)
        // Ignores status for other devices, and any status that arrives before a map with a
        // non-zero id is loaded.
        if (serial != equipment.serial || uiState.value.mapConfigFile.id == 0L) return
        viewModelScope.launch {
            val point = ConvertUtils.worldToPixel(uiState.value.mapConfigFile,status.position.x, status.position.y)
            // The x and y position is converted to pixels with worldToPixel. z is treated as a
            // heading in radians and turned into degrees.
            mutableState.update { it.copy(position = Coordinate(point.x, point.y, Math.toDegrees(status.position.z.toDouble()).toFloat()), lostLocation = status.status_localization) }
        }
    }

    /**
     * Stores the area regions and layout coordinates. selectVirtualWall uses the regions for area
     * hits, and addVirtualWall uses the coordinates for tap mapping.
     */
    fun updateRegions(regionList: List<Region>, coordinates: LayoutCoordinates?) =
        mutableState.update { it.copy(regions = regionList, layoutCoordinates = coordinates) }

    fun deleteVirtualWall(time: Long) {
        viewModelScope.launch {
            // Deletion only flags the wall. It stays in the list and is still passed to the save
            // call, and selection skips it. No state copy is made.
            uiState.value.virtualWall.virtualWallBean.virtualWallData.forEachIndexed { index, it ->
                if (time == it.initTime){
                    it.deleted = true
                    return@launch
                }
            }
        }
    }

    /**
     * Supplies the base class with the starting state, whose empty map config makes loadMapInfo
     * fetch.
     */
    override fun createState(): VirtualWallUiState {
        return VirtualWallUiState()
    }

    /**
     * Every non-deleted wall whose rect contains the tap is switched to edit mode, and
     * selectedInitTime ends on the last hit in list order. If walls A and B both contain the tap,
     * both are enabled, B is selected and the second loop turns A off again. With no wall hit, the
     * tap goes to area selection and the walls' edit flags stay as they were.
     */
    fun selectVirtualWall(offset: Offset) {
        selectedInitTime = 0L
        uiState.value.virtualWall.virtualWallBean.virtualWallData.forEach {
            if (!it.deleted && it.convertRect().contains(offset)) {
                selectedInitTime = it.initTime
                it.editEnable = true
            }
        }
        if (selectedInitTime > 0L) {
            uiState.value.virtualWall.virtualWallBean.virtualWallData.forEach { along ->
                if (along.initTime != selectedInitTime) {
                    along.editEnable = false
                }
            }
            mutableState.update { it.copy(virtualWall = it.virtualWall.copy(time = System.currentTimeMillis())) }
        } else {
            mutableState.update { it.copy(areaDataFlow = ScreenUtils.selectAreaAt(uiState.value.regions, offset, uiState.value.areaDataFlow)) }
        }
    }

}
