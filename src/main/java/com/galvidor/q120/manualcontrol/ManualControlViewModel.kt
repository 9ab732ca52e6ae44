/*
 * Drives manual movement and action commands for one device over MQTT while keeping the screen
 * state flow current. moveControl starts a repeating job that publishes move messages every 100 ms
 * until stopMoving cancels it. Status updates are filtered by the serial of the equipment read
 * from saved state. sendActionCommand raises the loading flag, which onCommand clears when a
 * command reply arrives.
 */
package com.galvidor.q120.manualcontrol

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.vm.CleanRebootMqttViewModel
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.S6Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class ManualControlViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    CleanRebootMqttViewModel<ManualControlUiState>() {
    /**
     * The arguments must carry "equipment"; checkNotNull throws otherwise, so creating the
     * ViewModel fails.
     */
    private val equipment =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    private var job: Job? = null
    private var liner = 0f
    private var angular = 0f

    init {
        // Replaces the default product model with the device's own in the starting state.
        mutableState.update {
            it.copy(productModel = equipment.productModel)
        }
    }

    override fun createState(): ManualControlUiState {
        return ManualControlUiState()
    }


    override fun onCommand(type: String, command: String, value: Int) {
        // Any command callback clears the loading flag set by sendActionCommand, whatever its type
        // or value.
        setLoading(false)
    }

    override fun onStatus(status: S6Status, serial: String) {
        // Status messages for other devices are ignored.
        if (serial != equipment.serial) {
            return
        }
        mutableState.update {
            it.copy(s6Status = status)
        }
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.update {
            it.copy(isLoading = isLoading)
        }
    }

    fun setMaxLinear(maxLiner: Float) {
        mutableState.update {
            it.copy(maxLiner = maxLiner)
        }
    }

    fun setMaxAngular(maxAngular: Float) {
        mutableState.update {
            it.copy(angular = maxAngular)
        }
    }

    fun moveControl(index: Int) {
        viewModelScope.launch {
            // Cancelling the previous job first leaves only the latest direction publishing.
            job?.cancel()
            job = viewModelScope.launch {
                // Both speeds reset on each press, so linear motion ramps up from zero again.
                liner = 0f
                angular = 0f
                while (isActive) {
                    // Forward (0) and backward (2) ramp the linear speed up in steps of a tenth of the maximum
                    if ((index == 0 || index == 2) && liner < uiState.value.maxLiner) {
                        // With maxLiner 0.5 each step adds 0.05, reaching 0.5 after ten ticks,
                        // about one second; the clamp stops float rounding from overshooting.
                        liner += uiState.value.maxLiner / 10
                        liner = liner.coerceAtMost(uiState.value.maxLiner)
                    } else if (index == 3) {
                        angular = uiState.value.angular
                    } else if (index == 1) {
                        angular = -uiState.value.angular
                    }
                    publishSingleMqtt {
                        putParam("type", "move")
                        // Backward reuses the positive ramp and only negates it when publishing.
                        putParam("linear", if (index == 2) -liner else liner)
                        putParam("angular", angular)
                    }
                    // The delay sets the rate at about ten move messages per second.
                    delay(100)
                }
            }
        }
    }

    fun stopMoving() {
        // Cancellation ends the loop at its next delay or isActive check.
        job?.cancel()
        job = null
    }


    fun sendControlCommand(type: Q120ManualControlType, data: Int) {
        // Each control type maps to its own command code, sent together with data.
        val control = when (type) {
            Q120ManualControlType.WaterLevel -> {
                "0x25"
            }

            Q120ManualControlType.WindLevel -> {
                "0x29"
            }

            Q120ManualControlType.RollingSpeedFront -> {
                "0x20"
            }

            Q120ManualControlType.RollingSpeedBehind -> {
                "0x46"
            }
        }
        sendActionCommand(data, control)
    }

    fun sendActionCommand(data: Int, command: String) {
        setLoading(true)
        publishSingleMqtt(true) {
            putParam("type", "actionCmd")
            putParam("data", data)
            putParam("command", command)
        }
    }
}
