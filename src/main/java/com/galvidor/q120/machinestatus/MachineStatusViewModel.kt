/*
 * Seeds the UI state from the equipment passed through saved state, sends volume action commands
 * over MQTT, and merges status reports for that equipment's serial into the state. The init block
 * must run before any report arrives, because onStatus compares each report's serial with the one
 * it stores.
 */
package com.galvidor.q120.machinestatus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.S6Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MachineStatusViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : CleanRebootMqttViewModel<MachineUiStatus>() {
    @JvmField
    val equipment = checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update {
            it.copy(homeEquipmentBean = equipment, statusPower = equipment.power)
        }
    }

    /**
     * The caller's action value goes out as "data", and it is always paired with the volume
     * command.
     */
    fun sendActionCommand(action: Int) {
        publishSingleMqtt {
            putParam("type", "actionCmd")
            putParam("data", action)
            putParam("command", ActionCmd.CMD_Volume)
        }
    }

    override fun onStatus(status: S6Status, serial: String) {
        // Ignore status reports that belong to another device
        if (serial != uiState.value.homeEquipmentBean.serial) {
            return
        }
        viewModelScope.launch {
            mutableState.update {
                // Any report that matches the serial marks the device as online by setting
                // lineStatus to 1.
                it.copy(
                    homeEquipmentBean = it.homeEquipmentBean.copy(lineStatus = 1),
                    hardwareBean = status,
                    statusPower = status.status_power.toInt(),
                    volume = status.status_volume,
                )
            }
        }
    }

    override fun createState(): MachineUiStatus {
        return MachineUiStatus()
    }
}
