/*
 * Drives a device location screen. It builds its state from the equipment passed in through the
 * saved state, then downloads the current map's configuration, points, render data and map list.
 * Devices of the same type are polled for status over MQTT. onStatus receives each reply, converts
 * the vehicle's world position to map pixels and replaces that vehicle in the serial list. When
 * the login device reports another map id, selectMap clears the map data and downloadMapInfo
 * fetches it again; each polling job is kept on its SerialBean and cancelled in onCleared.
 */
package com.galvidor.a102.location

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.data.FerryBusDataSource
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.base.mqtt.MqttRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.SerialBean
import com.galvidor.bean.SerialBeanChanged
import com.galvidor.bean.UserEquipList
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 设备定位页
 * 核心功能：
 * 1. 初始化设备 + Mqtt状态轮询
 * 2. 实时定位、地图切换、获取同型号设备
 * 3. 界面销毁时取消协程
 */
@HiltViewModel
class A102LocationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
    private val ferryBusDataSource: FerryBusDataSource
) : ServiceRebootMqttViewModel<A102LocationUiState>() {

    /**
     * Set in onStatus to the list position of the device that reported last.
     */
    var selectedIndex = 0
    /**
     * checkNotNull throws IllegalStateException when the "equipment" key is absent, so the view
     * model cannot be built without it.
     */
    private val equipment: HomeEquipmentBean = checkNotNull(
        savedStateHandle["equipment"]
    )

    /**
     * Loading is switched on before the downloads start, and every exit path of downloadMapInfo
     * switches it off again.
     */
    init {
        mutableState.update {
            it.copy(
                equipmentBean = equipment,
                isLoading = true
            )
        }
        downloadMapInfo()
        loadEquipList()
    }

    override fun createState() = A102LocationUiState()

    /**
     * 控制加载状态
     */
    private fun applyLoading(loading: Boolean) {
        mutableState.update { it.copy(isLoading = loading) }
    }

    /**
     * 切换地图
     */
    private fun selectMap(item: MapListItem) {
        // A fresh MapConfigFile replaces the old one before downloadMapInfo checks
        // mapConfigFile.notEmpty(). The OSM url and md5 are blanked so getOsmRenderData works from
        // the new map's values.
        mutableState.update {
            it.copy(
                equipmentBean = it.equipmentBean.copy(
                    curMapUrl = item.url,
                    curMapid = item.mapid,
                    updatetime = System.currentTimeMillis(),
                    osmUrl = "",
                    osmMd5 = ""
                ),
                mapPointList = ArrayList(),
                osmData = null,
                mapConfigFile = MapConfigFile()
            )
        }
        downloadMapInfo()
    }

    /**
     * 获取同型号设备列表
     */
    private fun loadEquipList() {
        viewModelScope.launch {
            val equipmentId = -1
            // 请求失败或返回10005时记录日志并交给dealException处理
            val result: UserEquipList? = try {
                // Code 10005 is rethrown as OnlineException, so it reaches dealException through
                // the same catch as a network error.
                val response = coroutineScope {
                    CoroutineHttp.instance.post({
                        url = "company/userEquipment/getList"
                        if (equipmentId != -1) putParam("equipmentid", "$equipmentId")
                    }, UserEquipList::class.java, true)
                }
                if (response.code == 10005) {
                    throw OnlineException(code = response.code, msg = response.msg)
                }
                // Only responses other than 10005 get here and are shown as a toast.
                ToastUtils.showResponse(response.code, response.msg, response)
                response
            } catch (e: Exception) {
                // A null message skips the log, but dealException still runs.
                e.message?.run(LogUtils::errorAtCaller)
                httpDataSource.dealException(e)
                // A failed request yields null, so the list below is empty and serialBeanChanged
                // becomes an empty list.
                null
            }

            // Keeps only devices whose deviceType matches the passed-in equipment. For example,
            // three returned devices with two of that type give two SerialBeans, each with a null
            // position.
            val list = result?.data.orEmpty()
                .filter { it.deviceType == equipment.deviceType }

            //刷新serialBeanChanged
            mutableState.update {
                it.copy(serialBeanChanged = SerialBeanChanged(list.map { SerialBean(serial = it.serial, position = null) }
                    .toMutableList()))
            }

            //给除了登录之外的所有serial添加mqtt协程  status这个type
            val serialBeanList = uiState.value.serialBeanChanged.serialBeanList
                .filter { serialBean -> serialBean.serial != equipment.serial }

            // The login device gets no polling job here.
            serialBeanList.forEach { serialBean ->
                //只有mqttJob为null或不活跃时才重新赋值
                if (serialBean.mqttJob?.isActive == true) {
                    // return@launch leaves the whole outer coroutine, so every bean after an
                    // active one is skipped as well.
                    return@launch
                }
                // Each job publishes a "status" request once a second until it is cancelled. The
                // replies arrive in onStatus.
                serialBean.mqttJob = viewModelScope.launch(Dispatchers.IO) {
                    while (isActive) {
                        justPublishMqtt(serialBean.serial) {
                            putParam("type", "status")
                        }
                        delay(1000)
                    }
                }
            }
        }
    }

    /**
     * 下载地图配置、点位、OSM
     */
    private fun downloadMapInfo() {
        //如果stabilityVersion不为空，就不再下载了
        if (uiState.value.mapConfigFile.notEmpty()) {
            applyLoading(false)
            return
        }
        //运行下载协程
        viewModelScope.launch(Dispatchers.IO) {
            // The equipment is read once, so all four downloads use the same serial and map id.
            val equip = uiState.value.equipmentBean
            //下载构建渲染图的参数
            val version = httpDataSource.getYamlFromServer(
                equip.serial, equip.curMapid, equip.curMapUrl
            )
            // Without a config, no points, render data or map list are fetched, and the earlier
            // state stays as it was.
            if (version == null) {
                applyLoading(false)
                return@launch
            }
            //下载点位
            val points = ferryBusDataSource.loadPointList(
                equip.equipmentid, equip.serial, equip.curMapid, version
            )
            //构建渲染图
            val osm = ferryBusDataSource.getOsmRenderData(
                equip.osmUrl, equip.osmMd5, version
            )
            //下载地图列表，设备切换地图时在其中查找
            val maps = httpDataSource.getMapList(equip.serial, equip.equipmentid)
            // All four results are set in one update, so observers never see a config without its
            // points.
            mutableState.update {
                it.copy(
                    mapConfigFile = version,
                    mapPointList = points,
                    osmData = osm,
                    mapList = maps
                )
            }
            applyLoading(false)
        }
    }

    /**
     * 发送取消指令
     */
    fun sendCancel() = publishSingleMqtt { putCancelCmd(this) }
    private fun putCancelCmd(request: MqttRequest) {
        request.putParam("type", "cancel")
    }


    /**
     * 发送actionCmd（0x3F）指令
     */
    fun sendActionCmd(paused: Boolean) = publishSingleMqtt(true) { putActionCmd(paused, this) }
    private fun putActionCmd(paused: Boolean, request: MqttRequest) {
        // paused = true sends 0, false sends 1.
        val status = if (paused) 0 else 1
        request.putParam("type", "actionCmd")
        request.putParam("data", status)
        // The paused flag travels as data 0 or 1 beside the ActionCmd.CMD_Stop command.
        request.putParam("command", ActionCmd.CMD_Stop)
    }


    /**
     * 界面销毁时，立即取消协程
     */
    override fun onCleared() {
        super.onCleared()
        // Stops every polling job and drops its reference, so the loops end with the screen.
        uiState.value.serialBeanChanged.serialBeanList.forEach {
            it.mqttJob?.cancel()
            it.mqttJob = null
        }
    }

    override fun onStatus(status: C103MqttBean, serial: String) {
        // 基本校验
        viewModelScope.launch(Dispatchers.IO) {
            // Statuses are ignored until a map config is loaded, because worldToPixel needs it.
            if (!uiState.value.mapConfigFile.notEmpty()) return@launch
            val list = uiState.value.serialBeanChanged.serialBeanList
            // Serials that are not in the current list are dropped.
            val serialBean = list.find { it.serial == serial } ?: return@launch

            if (serialBean.serial == equipment.serial) {
                // Only the login device's status is kept as hardwareBean and can switch the map.
                mutableState.update { it.copy(hardwareBean = status) }

                if (status.mapId != 0L) {
                    // 切换整体地图
                    if (uiState.value.equipmentBean.curMapid != status.mapId) {
                        // The map switches only when the reported id is found in the downloaded
                        // mapList. Otherwise the position is still drawn on the current map.
                        withContext(Dispatchers.IO) {
                            uiState.value.mapList.find { it.mapid == status.mapId }
                                ?.let { selectMap(it) }
                        }
                    }
                }
            } else {
                // Other devices are drawn only while they report the map that is currently shown.
                if (status.mapId != uiState.value.equipmentBean.curMapid) {
                    return@launch
                }
            }
            //转换车辆坐标
            selectedIndex = uiState.value.serialBeanChanged.serialBeanList.indexOf(serialBean)
            // The position is converted with the current mapConfigFile. Heading z goes from
            // radians to degrees, so π/2 becomes 90.
            val action = ConvertUtils.worldToPixel(
                uiState.value.mapConfigFile,
                status.position.x,
                status.position.y
            )
            // 局部更新整辆车
            val updateSerialBean = serialBean.copy(
                position = Coordinate(
                    x = action.x,
                    y = action.y, z = Math.toDegrees(
                        status.position.z.toDouble()
                    ).toFloat()
                )
            )

            //更新serialBeanChanged
            //替换原位置的车辆，确保顺序不变
            // Set at the same index, which keeps the devices in their original order.
            // The new time also makes this state differ from the last one.
            mutableState.update {
                val serialBeanList = it.serialBeanChanged.serialBeanList.toMutableList()
                // The index is looked up again inside update, because the list may have been
                // replaced since serialBean was read.
                val index = serialBeanList.indexOfFirst { bean -> bean.serial == serial }
                serialBeanList[index] = updateSerialBean
                it.copy(
                    serialBeanChanged = it.serialBeanChanged.copy(
                        serialBeanList = serialBeanList,
                        time = System.currentTimeMillis()
                    )
                )
            }
        }
    }
}
