/*
 * Holds the status screen state for one piece of equipment, which must arrive in saved state under
 * "equipment". Init seeds the state with it. MQTT status messages for its serial then replace the
 * hardware data, power and volume. It also publishes volume action commands.
 */
package com.galvidor.c103.machinestatus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.mqtt.ActionCmd
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MachineStatusViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    ServiceRebootMqttViewModel<MachineUiStatus>() {


    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the view model
     * cannot be built without equipment.
     */
    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update {
            it.copy(homeEquipmentBean = equipment, statusPower = equipment.power)
        }
    }


    override fun onStatus(status: C103MqttBean, serial: String) {
        // The serial is read from state, which init filled from equipment, so status messages for
        // other devices are dropped.
        if (serial != uiState.value.homeEquipmentBean.serial) {
            return
        }
        viewModelScope.launch {
            mutableState.update {
                // Any matching status also marks the device online by setting lineStatus to 1 on
                // the copied equipment.
                it.copy(
                    hardwareBean = status,
                    statusPower = status.status_power.toInt(), volume = status.status_volume,
                    homeEquipmentBean = it.homeEquipmentBean.copy(lineStatus = 1)
                )
            }
        }
    }

    override fun createState(): MachineUiStatus {
        return MachineUiStatus()
    }

    fun sendActionCommand(action: Int) {
        publishSingleMqtt {
            putParam("type", "actionCmd")
            putParam("data", action)
            // The command is CMD_Volume whatever action is passed; the action only travels as
            // "data".
            putParam("command", ActionCmd.CMD_Volume)
        }
    }

}
