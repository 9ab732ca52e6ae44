/*
 * Keeps the manual-control screen state and turns input into MQTT messages: movement as linear and
 * angular values, and actions as a data code plus a command string. Stored linear speed and
 * incoming status reports are copied into the immutable UI state.
 */
package com.galvidor.s6.manualcontrol

import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.S6Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import manualcontrol.ManualControlUiState

@HiltViewModel
class ManualControlViewMode @Inject constructor() : CleanRebootMqttViewModel<ManualControlUiState>() {

    override fun createState() = ManualControlUiState()

    // 发送速度（前后左右）
    fun sendMove(linear: Double, angular: Double) {
        // Each call publishes one message of type move carrying both values, unchecked here.
        publishSingleMqtt {
            putParam("type", "move")
            putParam("linear", linear)
            putParam("angular", angular)
        }
    }

    // 发送状态指令
    fun sendActionCommand(data: Int, command: String) {
        publishSingleMqtt(true) {
            putParam("type", "actionCmd")
            putParam("data", data)
            putParam("command", command)
        }
    }

    fun updateLinearSpeed(speed: Float) {
        // update retries the copy atomically, so a concurrent status write is not lost.
        mutableState.update {
            it.copy(
                linear = speed
            )
        }
    }

    override fun onStatus(status: S6Status, serial: String) {
        // Base status handling runs before the status is stored.
        super.onStatus(status, serial)
        mutableState.update {
            it.copy(
                s6Status = status
            )
        }
    }

}
