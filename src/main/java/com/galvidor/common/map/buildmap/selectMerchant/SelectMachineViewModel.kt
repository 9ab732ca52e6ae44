/*
 * Lists the equipment linked to the navigated device and lets the user open map building for one
 * of them. On creation it posts the device id and turns the returned beans into EquipStatus rows
 * in the UI state. It then starts a one-second MQTT status loop for each row except the device
 * itself. onStatus updates the matching row's text and build-map flag, openBuildMap reads that
 * flag, and onCleared cancels the loops.
 */
package com.galvidor.common.map.buildmap.selectMerchant

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.R
import com.galvidor.base.http.CoroutineHttp
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.EquipStatus
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.S6Status
import com.galvidor.bean.UserEquipList
import com.galvidor.navigation.BuildMapRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.LogUtils
import com.galvidor.utils.NetworkUtils
import com.galvidor.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import app.mqtt.error.OnlineException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.text.WorkStatus

/**
 * 构建机器列表页面
 */
@HiltViewModel
class SelectMachineViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : CleanRebootMqttViewModel<BuildMapUiState>() {
    /**由导航参数传入的当前设备*/
    private val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))
    /**
     * Alias for the base class's mutable state, used wherever the state is replaced through
     * update.
     */
    private val _uiState get() = mutableState

    override fun createState(): BuildMapUiState = BuildMapUiState()

    init {
        loadEquipList()
    }

    /**
     *获取该组织的设备列表
     */
    fun loadEquipList() {
        viewModelScope.launch {
            // Null when offline or when any step throws; otherwise the response, whatever its
            // code.
            val userEquipList: UserEquipList? = try {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.toaster.showResourceToast(R.string.net_work_unavailable)
                    null
                } else {
                    val response = coroutineScope {
                        CoroutineHttp.instance.post({
                            url = "company/userEquipment/getList"
                            putParam("equipmentid", equipment.equipmentid.toString())
                        }, UserEquipList::class.java, true)
                    }
                    // 10005 抛出异常，交由统一的异常处理
                    if (response.code == 10005) {
                        // The catch below handles this throw, so a 10005 code is logged, passed to
                        // handleException and yields null.
                        throw OnlineException(code = response.code, msg = response.msg)
                    }
                    ToastUtils.toaster.showResponseMsg(response.code, response.msg, response)
                    response
                }
            } catch (e: Exception) {
                e.message?.let { LogUtils.e(it) }
                handleException(e)
                null
            }
            // Runs on every path, so loading ends even after a failure.
            _uiState.update { it.copy(isLoading = false) }
            userEquipList?.data?.let { list ->
                uiState.value.equipStatusChanged.equipStatusList.clear()
                // The list is changed in place, and the state holding it is not replaced until the
                // timestamp copy below.
                uiState.value.equipStatusChanged.equipStatusList.addAll(list.map { bean ->
                    EquipStatus(
                        name = bean.name,
                        serial = bean.serial
                    )
                })

                uiState.value.equipStatusChanged.equipStatusList.forEach {
                    // The navigated device's own serial gets no polling job.
                    if (it.serial != equipment.serial) {
                        it.job = (revertMqtt(it.serial))
                    }
                }
                // A fresh timestamp makes the copied state differ from the old one, so the
                // in-place list change is published.
                _uiState.update { it.copy(equipStatusChanged = it.equipStatusChanged.copy(timestamp = System.currentTimeMillis())) }
            }
        }
    }

    /**
     * Publishes a status request for serial every 1000 ms until the returned Job, stored on the
     * row, is cancelled.
     */
    private fun revertMqtt(serial: String) = viewModelScope.launch {
        while (isActive) {
            justPublishMqtt(serial) {
                putParam("type", "status")
            } //上报状态
            delay(1000 * 1)
        }
    }

    override fun onStatus(status: S6Status, serial: String) {
        super.onStatus(status, serial)
        // first throws NoSuchElementException when no row carries this serial.
        val equipStatus = uiState.value.equipStatusChanged.equipStatusList.first { it.serial == serial }
        // The scrubber flag comes from the navigated device's type and applies to every row.
        equipStatus.statusDisplay = ConvertUtils.getStatusText(
            status.status_work,
            status.status_charge,
            status.status_display,
            equipment.deviceType == "scrubber",
            status.isinlift == 1,
            status.status_output_water == 1,
            status.status_input_water == 1,
        )
        // For example, a row reporting the standby work type becomes enabled, while any type other
        // than charging, standby or build-map disables it.
        equipStatus.enableBuildMap = ((status.status_work == WorkStatus.STATUS_CHARGING.statusType)
                || (status.status_work == WorkStatus.STATUS_STANDBY.statusType)
                || (status.status_work == WorkStatus.STATUS_BUILD_MAP.statusType))
        _uiState.update { it.copy(equipStatusChanged = it.equipStatusChanged.copy(timestamp = System.currentTimeMillis())) }
    }

    fun openBuildMap(position: Int) {
        // Out-of-range positions, including every position on an empty list, are ignored without a
        // message.
        if (position < 0 || position >= uiState.value.equipStatusChanged.equipStatusList.size) {
            return
        }
        val equipStatus = uiState.value.equipStatusChanged.equipStatusList[position]
        if (!equipStatus.enableBuildMap) {
            ToastUtils.toaster.showResourceToast(R.string.Cannot_compose_in_this_state)
            return
        }
        // The route gets the chosen row's serial but the id, model and type of the navigated
        // device.
        RouteNavigatorImpl.navigate(
            BuildMapRoute withParam HomeEquipmentBean(
                serial = equipStatus.serial,
                equipmentid = equipment.equipmentid,
                productModel = equipment.productModel,
                deviceType = equipment.deviceType,
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels each stored polling job and clears the reference on its row.
        uiState.value.equipStatusChanged.equipStatusList.forEach {
            if (it.job != null) {
                it.job?.cancel()
                it.job = null
            }
        }
    }
}
