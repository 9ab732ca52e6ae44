/*
 * Backs a map location screen for one piece of equipment that arrives through saved state, and
 * keeps its loading state in a single state object. On start it loads the map setup, which is the
 * map config, the map list and either map points or, for "disinfect" devices, disinfect points and
 * lines. It then lists devices of the same type and starts a status poller for each of the others.
 * Status updates arrive in onStatus, which converts world positions into map pixels and writes
 * them into the shared serial list. selectMap clears the cached config so that downloadMapInfo
 * loads the new map instead of returning early.
 */
package com.galvidor.c103.location

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.MyPointF
import com.galvidor.bean.PointType
import com.galvidor.bean.PopupEditType
import com.galvidor.bean.SerialBean
import com.galvidor.bean.SerialBeanChanged
import com.galvidor.bean.X221DisinfectLine
import com.galvidor.bean.X221PointBean
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.ScreenUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class C103LocationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
    private val serviceDataSource: ServiceHttpDataSource
) : ServiceRebootMqttViewModel<C103LocationUiState>() {

    /**
     * checkNotNull throws IllegalStateException when the "equipment" argument is missing, so this
     * screen can only be opened with that argument set.
     */
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    override fun createState(): C103LocationUiState = C103LocationUiState()
    /**
     * Written by onStatus as the list position of the device being updated, then used as the
     * position for the remove and re-insert.
     */
    var selectedIndex = 0
    /**
     * The state must hold the equipment before downloadMapInfo runs, because that method reads
     * serial, map id and URL from uiState rather than from the field.
     */
    init {
        mutableState.update {
            it.copy(
                equipmentBean = equipment, isLoading = true
            )
        }
        downloadMapInfo(true)
        getEquipList()
    }

    /**
     * isOn true sends data 0 and false sends data 1, both with the CMD_Stop command.
     */
    fun sendActionCmd(isOn: Boolean) {
        publishSingleMqtt(true) {
            putParam("type", "actionCmd")
            putParam("data", if (isOn) 0 else 1)
            putParam("command", ActionCmd.CMD_Stop)
        }
    }

    /**
     * Cancels every per-device job created in getEquipList and drops the references.
     */
    override fun onCleared() {
        super.onCleared()
        uiState.value.serialBeanChanged.serialBeanList.forEach { bean ->
            bean.mqttJob?.cancel()
            bean.mqttJob = null
        }
    }


    /** 获取机器列表 */
    private fun getEquipList() {
        viewModelScope.launch {
            // Keeps only devices whose deviceType matches this equipment, so the map shows peers
            // of the same kind.
            val listEquip = httpDataSource.getHomeEquipmentList(-1).filter { it.deviceType == equipment.deviceType }

            mutableState.update {
                it.copy(
                    serialBeanChanged = SerialBeanChanged(
                        serialBeanList = listEquip.map { equip -> SerialBean(equip.serial, null) }.toMutableList(),
                    )
                )
            }

            // The current equipment is excluded because its status is handled separately in
            // onStatus. The return ends the whole launch, so one active job stops pollers from
            // starting for every bean after it.
            uiState.value.serialBeanChanged.serialBeanList.filter { it.serial != equipment.serial}.forEach { bean ->
                //已有运行中的任务则结束
                if (bean.mqttJob?.isActive == true) return@launch
                // Each poller runs as a child of viewModelScope and is stored on its bean so that
                // onCleared can cancel it.
                bean.mqttJob = viewModelScope.launch {
                    EquipmentStatusPoller(this@C103LocationViewModel,bean)
                }
            }

        }
    }

    /**
     * Statuses for serials not in the list are ignored. Another device's status counts only when
     * it reports the map currently shown.
     */
    override fun onStatus(status: C103MqttBean,serial: String) {
        viewModelScope.launch {
            uiState.value.serialBeanChanged.serialBeanList.firstOrNull { it.serial == serial }?.let { bean ->
                //看的不是当前机器，且地图id不对
                if (bean.serial != equipment.serial) {
                    if (status.mapId != uiState.value.equipmentBean.curMapid) return@launch
                } else {
                    mutableState.update { it.copy(hardwareBean = status) }
                    // A mapId of 0 is treated as no map, so only a real, different map id makes
                    // the screen follow the device to its new map.
                    if (status.mapId != 0L && uiState.value.equipmentBean.curMapid != status.mapId) {
                        withContext(Dispatchers.IO) {
                            selectMapForStatus(this@C103LocationViewModel, status)
                        }
                    }

                    // When no loaded line has the reported pathId, the current line becomes null.
                    if (uiState.value.x221LineBeanCurrent?.id != status.pathId) {
                        mutableState.update { state ->
                            state.copy(x221LineBeanCurrent = state.x221LineList?.firstOrNull { it.id == status.pathId })
                        }
                    }
                }

                selectedIndex = uiState.value.serialBeanChanged.serialBeanList.indexOf(bean)
                // status.position.z is taken as radians and shown in degrees, so for example z =
                // 1.5708 gives about 90.
                val pt = ConvertUtils.worldToPixel(
                    uiState.value.mapConfigFile,
                    status.position.x,
                    status.position.y
                )
                val bean2 = bean.copy(
                    position = Coordinate(pt.x, pt.y, Math.toDegrees(status.position.z.toDouble()).toFloat()),
                )
                // The list is changed in place, so the state keeps the same list reference.
                // Updating the time below is what gives the state a new value that observers can
                // notice.
                uiState.value.serialBeanChanged.serialBeanList.removeAt(selectedIndex)
                uiState.value.serialBeanChanged.serialBeanList.add(selectedIndex, bean2)
                mutableState.update {
                    it.copy(
                        serialBeanChanged = it.serialBeanChanged.copy(
                            time = System.currentTimeMillis()
                        )
                    )
                }
            }

        }
    }

    /**
     * A non-empty config means the map is already loaded, so the method only clears the spinner.
     * selectMap resets the config to force a reload.
     */
    fun downloadMapInfo(isInit: Boolean = false) {
        if (uiState.value.mapConfigFile.notEmpty()) {
            setLoading(false)
            return
        }

        val equipmentBean = uiState.value.equipmentBean
        viewModelScope.launch {
            // If no config comes back, loading stops and the previous map data stays as it was.
            val mapConfigFile = httpDataSource.getYaml2(
                equipmentBean.serial,
                equipmentBean.curMapid,
                equipmentBean.curMapUrl,
                0f
            ) ?: return@launch setLoading(false)

            // The map list is requested only on the first load. Map switches reuse the stored
            // list, and a null or empty result becomes an empty list.
            val mapList: List<MapListItem> = if (!isInit) uiState.value.mapList else
                httpDataSource.getMapList(equipmentBean.serial, equipmentBean.equipmentid)
                    ?.takeIf { it.isNotEmpty() } ?: ArrayList()

            // Coordinates need at least two origin values to be converted. Strings that parse to
            // at least three numbers are read as x, y and an angle in radians, and reference
            // points are filtered out after conversion.
            val mapPointList: MutableList<MapPointBean>? = if (equipmentBean.deviceType == "disinfect") null else {
                val data = httpDataSource.getMapPointData(equipmentBean.curMapid, equipmentBean.equipmentid, null)
                if (data.isNullOrEmpty()) ArrayList()
                //地图原点数据不足时不转换坐标
                else if (mapConfigFile.origin.size < 2) ArrayList()
                else {
                    data.forEach { bean ->
                        if (bean.coordinate.isNotBlank()) {
                            val coordinate = bean.convertCoordinateBean()
                            if (coordinate.size >= 3) {
                                val pt = ConvertUtils.worldToPixel(mapConfigFile, coordinate[0], coordinate[1])
                                bean.coordinateBean = Coordinate(pt.x, pt.y, Math.toDegrees(coordinate[2].toDouble()).toFloat())
                            }
                        }
                    }
                    data.filter { it.pointType != PointType.PointReference.pointType }.toMutableList()
                }
            }

            // Reference points are removed before conversion here. Only coordinates with exactly
            // three values are converted, and all others keep their existing coordinateBean.
            val x221PointList: List<X221PointBean>? = if (equipmentBean.deviceType != "disinfect") null else {
                val points = serviceDataSource.getX221PointWithoutConvert(equipmentBean.curMapid, null).filter {
                    it.pointType != PointType.PointReference.pointType
                }
                if (points.isEmpty()) emptyList()
                else if (mapConfigFile.origin.size < 2) emptyList()
                else {
                    points.forEach { bean ->
                        if (bean.coordinate.isNotEmpty() && bean.coordinate.size == 3) {
                            val pt = ConvertUtils.worldToPixel(mapConfigFile, bean.coordinate[0], bean.coordinate[1])
                            bean.coordinateBean = Coordinate(pt.x, pt.y, Math.toDegrees(bean.coordinate[2].toDouble()).toFloat())
                        }
                    }
                    points
                }
            }

            // Lines are fetched for the map being loaded, so after a map switch they belong to the
            // new map.
            val lines: List<X221DisinfectLine>? =
                if (equipmentBean.deviceType == "disinfect") {
                    // When the origin is too short, the lines are still returned, but their
                    // pointScreenList is not filled. Each point of a parsed segment maps its first
                    // two values to a pixel.
                    val lineList = serviceDataSource.x221DisinfectLineList(mapId = equipmentBean.curMapid)
                    if (mapConfigFile.origin.size >= 2) lineList.forEach { bean ->
                        if (bean.pointData.isNotBlank()) {
                            bean.pointScreenList = ConvertUtils.parseNestedFloatList(bean.pointData).map { listSegment ->
                                listSegment.map { point ->
                                    ConvertUtils.worldToPixel(mapConfigFile, point[0], point[1]).run { MyPointF(x, y) }
                                }
                            }
                        }
                    }
                    lineList
                }
                else null

            // All map data is written in a single update. currentMapName is the name of the list
            // entry whose mapid equals curMapid, and an empty string when no entry matches.
            mutableState.update {
                it.copy(
                    mapPointList = mapPointList,
                    x221PointList = x221PointList,
                    x221LineList = lines,
                    mapConfigFile = mapConfigFile,
                    mapList = mapList,
                    currentMapName = mapList.firstOrNull { item -> it.equipmentBean.curMapid == item.mapid }?.mapName ?: "",
                )
            }
            setLoading(false)
        }
    }

    /**
     * The new map id and URL are set and the points and config are cleared. This makes
     * downloadMapInfo fetch the new map while keeping the existing map list.
     */
    internal fun selectMap(item: MapListItem) {
        mutableState.update {
            val newBean = it.equipmentBean.copy(
                curMapid = item.mapid, curMapUrl = item.url, updatetime = System.currentTimeMillis()
            )
            it.copy(
                equipmentBean = newBean, mapPointList = ArrayList(), mapConfigFile = MapConfigFile()
            )
        }
        downloadMapInfo()
    }

    /**
     * Only closes the popup. The selected point and the edit type stay in addPointData.
     */
    fun clearAddPoint() {
        mutableState.update {
            it.copy(addPointData = it.addPointData.copy(showPopWindow = false))
        }
    }


    /**
     * Sends the name of the point last chosen by onTapGesture.
     */
    fun sendUpdateLocation() {
        publishSingleMqtt(true) {
            putParam("type", "updateLocation")
            putParam("pointname", uiState.value.addPointData.mapPointItem.pointname)
            putParam("command", "set")
        }
    }


    private fun setLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(isLoading = isLoading)
        }
    }

    fun sendCancel() {
        publishSingleMqtt {
            putParam("type", "cancel")
        }
    }

    /**
     * Tests only mapPointList, which is null for disinfect devices, so taps on their points never
     * open the popup. A point matches within 30 pixels, and screenOffset is null when no layout
     * coordinates are given.
     */
    fun onTapGesture(position: Offset,coordinates: LayoutCoordinates?) { viewModelScope.launch {
        uiState.value.mapPointList?.forEach { bean ->
            if (ScreenUtils.isNear(position, Offset(bean.coordinateBean.x, bean.coordinateBean.y), 30f)) {
                mutableState.update {
                    it.copy(addPointData = it.addPointData.copy(
                        showPopWindow = true, screenOffset = coordinates?.localToRoot(Offset(bean.coordinateBean.x, bean.coordinateBean.y)),
                        mapPointItem = bean, popupEditType = PopupEditType.EditPoint
                    ))
                }
                // Stops at the first nearby point, so when points overlap, the earliest one in the
                // list wins.
                return@launch
            }
        }
    }}

}
