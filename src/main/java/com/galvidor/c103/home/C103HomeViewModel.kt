/*
 * Drives the home screen for one device taken from the saved state under "equipment", picking a
 * disinfect flow or a point-list flow by the device's deviceType. At construction it puts that
 * device into the UI state, loads its data, starts periodic status publishing for its serial and
 * listens for "UPDATE_MAP_POINT" bus events, which reload the data. Status messages for the same
 * serial refresh power and status. When the reported map id differs from the current one, it
 * fetches the map list and switches to the matching map, clearing the point list. Every HTTP call
 * follows one pattern: code 10005 is rethrown as OnlineException, other codes go through
 * ToastUtils.checkCode, and any exception is logged, passed to a data source's handleError and
 * turned into null.
 */
package com.galvidor.c103.home

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bus.SharedFlowBus
import app.mqtt.error.OnlineException
import com.google.gson.Gson
import com.galvidor.base.R
import com.galvidor.base.data.HttpDataSource
import com.galvidor.base.data.ServiceHttpDataSource
import com.galvidor.base.http.CommonEmptyResponse
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.LineToServer
import com.galvidor.bean.MapListItem
import com.galvidor.bean.PointType
import com.galvidor.bean.RequestMapList
import com.galvidor.bean.RequestMapPoint
import com.galvidor.bean.RequestX221DisinfectLineList
import com.galvidor.bean.RequestX221Point
import com.galvidor.utils.LogUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class C103HomeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val httpDataSource: HttpDataSource,
    private val serviceDataSource: ServiceHttpDataSource
) : ServiceRebootMqttViewModel<C103HomeUiState>() {

    /**
     * Kept as a field so onCleared can remove the same instance it registered; the emitted string
     * is ignored and each event simply reruns getInitData.
     */
    private val observer = Observer<String> { getInitData() }

    //设备信息
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    /**
     * The state update must run before getInitData, because both branches of getInitData read the
     * map id and equipment id from uiState.value.equipmentBean rather than from the equipment
     * field.
     */
    init {
        mutableState.update { it.copy(equipmentBean = equipment) }
        getInitData()
        publishStatusPeriodically(equipment.serial)
        // observeForever is not tied to a lifecycle, so this observer stays registered until the
        // removal in onCleared; without that removal it would keep this ViewModel reachable and
        // keep triggering reloads after it is cleared.
        SharedFlowBus.getStringLiveData("UPDATE_MAP_POINT").observeForever(observer)
    }

    override fun onCleared() {
        super.onCleared()
        SharedFlowBus.getStringLiveData("UPDATE_MAP_POINT").removeObserver(observer)
    }

    /**
     * 初始请求数据:点位导航情况
     */
    fun getInitData() {
        viewModelScope.launch {
            //请求点位图
            if (equipment.deviceType == "disinfect") {
                // Disinfect devices request only charging-type points for the current map, and the
                // result is used solely to tell whether a charging station exists.
                val curMapid = uiState.value.equipmentBean.curMapid
                LogUtils.d("HttpDataSource", "getX221PointWithoutConvert")
                val x221Point = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/hotelDisinfect/getList"
                            putParam("mapid", curMapid.toString())
                            putParam("pointType", PointType.PointCharging.pointType.toString())
                        }, RequestX221Point::class.java, true)
                    }
                    // 10005 作为异常交给数据源统一处理
                    if (res.code == 10005) throw OnlineException(code = res.code, msg = res.msg)
                    ToastUtils.checkCode(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    // Failures are absorbed here, and the null result becomes an empty list below,
                    // so a failed request reads as having no charging station.
                    serviceDataSource.handleError(e)
                    null
                }
                // Reference points are dropped before the emptiness check, so a map holding only
                // reference points yields x221HasChargeStation = false.
                val mapPointList = x221Point?.data
                    ?.filter { it.pointType != PointType.PointReference.pointType } ?: emptyList()

                val lineMapid = uiState.value.equipmentBean.curMapid
                LogUtils.d("ServiceHttpDataSource", "x221DisinfectLineList")
                val disinfectLine = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/hotelDisinfectLine/getList"
                            putParam("linetype", 1.toString())
                            putParam("mapid", lineMapid.toString())
                        }, RequestX221DisinfectLineList::class.java, true)
                    }
                    if (res.code == 10005) throw OnlineException(code = res.code, msg = res.msg)
                    ToastUtils.checkCode(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    serviceDataSource.handleError(e)
                    null
                }
                // Only the first returned line is kept as the default line; with no lines or a
                // failed request, x221DisinfectLine becomes null and publishDefaultLineTask
                // refuses to send.
                val disinfectLineList = disinfectLine?.data ?: emptyList()
                mutableState.update { uiState ->
                    uiState.copy(
                        x221HasChargeStation = mapPointList.isNotEmpty(),
                        x221DisinfectLine = disinfectLineList.firstOrNull()
                    )
                }
            } else {
                val curMapid = uiState.value.equipmentBean.curMapid
                val equipmentid = uiState.value.equipmentBean.equipmentid
                LogUtils.d("HttpDataSource", "getMapPointData")
                val mapPoint = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/hotelPoint/getList"
                            putParam("mapid", curMapid.toString())
                            putParam("equipmentid", equipmentid.toString())
                        }, RequestMapPoint::class.java, true)
                    }
                    if (res.code == 10005) throw OnlineException(code = res.code, msg = res.msg)
                    ToastUtils.checkCode(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
                // A failed, missing or empty response all end as an empty list, so the state never
                // holds null here.
                val mapPointList = mapPoint?.data?.takeIf { it.isNotEmpty() }?.toList() ?: ArrayList()
                mutableState.update { uiState ->
                    uiState.copy(mapPointList = mapPointList)
                }
            }
        }
    }


    override fun createState(): C103HomeUiState = C103HomeUiState()

    /**
     * Messages whose serial differs from this screen's device are dropped before any state
     * changes.
     */
    override fun onStatus(status: C103MqttBean, serial: String) {
        if (serial != uiState.value.equipmentBean.serial)
            return
        viewModelScope.launch {
            // Each accepted status message sets lineStatus to 1 and copies status_power, converted
            // with toInt, into the device's power.
            mutableState.update {
                it.copy(
                    equipmentBean = it.equipmentBean.copy(
                        lineStatus = 1,
                        power = status.status_power.toInt()
                    ),
                    statusBean = status,
                )
            }
            // 判断地图是否有变化
            if (status.mapId == 0L || uiState.value.equipmentBean.curMapid == status.mapId)
                // A mapId of 0, or one equal to the current map, means there is nothing to reload;
                // for example, curMapid 3 with status.mapId 5 falls through and fetches the map
                // list.
                return@launch

            withContext(Dispatchers.IO) {
                val curSerial = uiState.value.equipmentBean.serial
                val equipmentid = uiState.value.equipmentBean.equipmentid
                LogUtils.d("HttpDataSource", "getMapList")
                val mapList = try {
                    val res = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/map/getList"
                            putParam("serial", curSerial)
                            putParam("equipmentid", equipmentid.toString())
                            putParam("isQueryAreaData", false.toString())
                        }, RequestMapList::class.java, true)
                    }
                    if (res.code == 10005) throw OnlineException(code = res.code, msg = res.msg)
                    ToastUtils.checkCode(res.code, res.msg, res)
                    res
                } catch (e: Exception) {
                    e.message?.let { LogUtils.e(it) }
                    httpDataSource.handleError(e)
                    null
                }
                val list = mapList?.data?.takeIf { it.isNotEmpty() } ?: ArrayList()
                // If no map in the list has the reported id, the old map stays, so each later
                // status carrying that id repeats this request until a match appears.
                val filterList = list.filter { it.mapid == status.mapId }
                if (filterList.isNotEmpty())
                    updateEquipmentMap(filterList[0]) // 刷新地图
            }
        }
    }

    /**
     * Switches the current map URL and id, stamps updatetime with the current time and empties
     * mapPointList because the previous map's points no longer apply; the point list is not
     * reloaded here.
     */
    private fun updateEquipmentMap(item: MapListItem) {
        mutableState.update {
            it.copy(
                equipmentBean = it.equipmentBean.copy(
                    curMapUrl = item.url,
                    curMapid = item.mapid,
                    updatetime = System.currentTimeMillis()
                ),
                mapPointList = arrayListOf()
            )
        }
    }

    /**
     * 发送任务,boolean 为 true 时取消任务
     */
    fun sendTask(taskName: String, boolean: Boolean = false) {
        // Any nonzero status_error_number from the last status message blocks sending and shows an
        // error toast instead.
        if (uiState.value.statusBean.status_error_number != 0) {
            ToastUtils.showResourceToast(R.string.merchant_status_error)
            return
        }
        // When boolean is true the type is "cancel" and taskName is ignored.
        publishSingleMqtt(true) { putParam("type", if (boolean) "cancel" else taskName) }
    }

    fun publishDefaultLineTask() {
        // In this class only the disinfect branch of getInitData stores a default line, so for
        // other device types this toast is shown.
        val line = uiState.value.x221DisinfectLine
        if (line == null) {
            ToastUtils.showToastAsync("没有默认消毒线路")
            return
        }
        viewModelScope.launch {
            // The lines parameter is a JSON array holding one LineToServer built from the line's
            // floornum and a single-element id list.
            val server = LineToServer(line.floornum, listOf(line.id))
            val modeList = Gson().toJson(listOf(server))
            val equipmentid = equipment.equipmentid
            val serial = equipment.serial
            LogUtils.d("ServiceHttpDataSource", "publishX221Task")
            val response = try {
                val res = coroutineScope {
                    CoroutineHttp.instance.post({
                        url = "company/hotelDisinfectTask/now"
                        putParam("command", "add")
                        putParam("lines", modeList)
                        putParam("serial", serial)
                        putParam("equipmentid", equipmentid.toString())
                    }, CommonEmptyResponse::class.java, true)
                }
                if (res.code == 10005) throw OnlineException(code = res.code, msg = res.msg)
                ToastUtils.checkCode(res.code, res.msg, res)
                res
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                serviceDataSource.handleError(e)
                null
            }
            // The sent-instruction toast appears only when the response code is 10000; a null
            // response from a failure shows nothing further.
            response?.let { if (it.code == 10000) ToastUtils.showResourceToast(R.string.instruction_sent) }
        }
    }

}
