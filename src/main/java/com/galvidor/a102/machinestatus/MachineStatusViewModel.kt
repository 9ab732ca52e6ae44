/*
 * Drives the machine status page for one device, passed in through SavedStateHandle under
 * "equipment". The constructor seeds the state's equipment and power from that bean. Each MQTT
 * status message for the same serial then replaces the hardware data, power and volume and sets
 * lineStatus to 1. sendActionCmd publishes a single "actionCmd" request that carries the given
 * value with the volume command.
 */
package com.galvidor.a102.machinestatus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.base.mqtt.MqttRequest
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 机器状态页面
 */
@HiltViewModel
class MachineStatusViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : ServiceRebootMqttViewModel<MachineUiStatus>() {

    /**
     * checkNotNull throws IllegalStateException when the "equipment" entry is missing, so the page
     * cannot open without a device.
     */
    val equipment: HomeEquipmentBean = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update {
            it.copy(homeEquipmentBean = equipment, statusPower = equipment.power)
        }
    }

    override fun createState(): MachineUiStatus {
        return MachineUiStatus()
    }


    override fun onStatus(status: C103MqttBean, serial: String) {
        // The serial comes from the state, which init seeds from equipment, so messages for other
        // devices are ignored.
        if (serial != uiState.value.homeEquipmentBean.serial) return

        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    // a status message from the device marks it as online
                    homeEquipmentBean = it.homeEquipmentBean.copy(lineStatus = 1),
                    hardwareBean = status,
                    statusPower = status.status_power.toInt(),
                    volume = status.status_volume
                )
            }
        }
    }

    /**
     * The data value goes out as the request's "data" parameter.
     */
    fun sendActionCmd(data: Int) {
        publishSingleMqtt { buildActionCmdRequest(data, this) }
    }

    /**
     * Sets three parameters on the request: type, data and command.
     */
    private fun buildActionCmdRequest(data: Int, mqttRequest: MqttRequest) {
        mqttRequest.putParam("type", "actionCmd")
        mqttRequest.putParam("data", data)
        mqttRequest.putParam("command", ActionCmd.CMD_Volume)
    }

}
