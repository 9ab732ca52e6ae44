/*
 * Drives manual control of one piece of equipment, given in saved state, over MQTT. moveControl
 * starts a loop that publishes move commands every 100 ms, and stopMoveJob ends it. The loop reads
 * maxLiner and angular from state on every tick, so the update methods change a running move.
 * Status messages for this serial set the spray level in state, and sendSprayLevel publishes a new
 * one.
 */
package com.galvidor.c103.manualcontrol

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvidor.base.vm.ServiceRebootMqttViewModel
import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221SprayLevel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class ManualControlViewModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    ServiceRebootMqttViewModel<ManualControlUiState>() {

    private val equipment: HomeEquipmentBean =
        checkNotNull(savedStateHandle.get<HomeEquipmentBean>("equipment"))

    init {
        mutableState.update { it.copy(homeEquipmentBean = equipment) }
    }

    private var angularSpeed = 0f
    private var linearSpeed = 0f
    private var moveJob: Job? = null

    override fun onStatus(status: C103MqttBean, serial: String) {
        // The base handling runs first. The serial check uses the constructor argument, not the
        // state.
        super.onStatus(status, serial)
        if (serial != equipment.serial) {
            return
        }
        mutableState.update {
            // This matches the reported mist level against each constant's command. If none
            // matches, x221SprayLevel becomes null.
            it.copy(x221SprayLevel = X221SprayLevel::class.java.enumConstants
                ?.firstOrNull { spray -> spray.command == status.status_mist_level })
        }
    }

    override fun createState(): ManualControlUiState {
        return ManualControlUiState()
    }

    /**
     * Any running loop is cancelled first, so only one move loop publishes at a time. The inner
     * loop is a child of the outer job, so cancelling either one stops it.
     */
    fun moveControl(value: Int) {
        moveJob?.cancel()
        moveJob = viewModelScope.launch {
            // Repeats the move command every 100 ms until the job is cancelled
            moveJob = launch {
                // Both speeds restart at zero, so a new direction never inherits the previous
                // speed.
                linearSpeed = 0f
                angularSpeed = 0f
                while (isActive) {
                    // 0 and 2 accelerate linearly (2 sends the speed negated), 3 and 1 turn
                    when (value) {
                        0, 2 -> {
                            // Linear speed ramps in tenths of the maximum. With maxLiner 0.5 it
                            // grows by 0.05 per tick and reaches 0.5 after ten ticks, about one
                            // second. The clamp also lowers it at once if maxLiner is reduced
                            // mid-move.
                            if (linearSpeed < uiState.value.maxLiner) {
                                linearSpeed += uiState.value.maxLiner / 10
                            }
                            linearSpeed = linearSpeed.coerceAtMost(uiState.value.maxLiner)
                        }

                        // Turning only sets angular speed, so linear stays 0. Values outside 0 to
                        // 3 publish zeros on every tick.
                        3 -> {
                            angularSpeed = uiState.value.angular
                        }

                        1 -> {
                            angularSpeed = -uiState.value.angular
                        }
                    }

                    publishSingleMqtt {
                        putParam("type", "move")
                        putParam("linear", if (value == 2) -linearSpeed else linearSpeed)
                        putParam("angular", angularSpeed)
                    }
                    delay(100)
                }
            }
        }
    }

    fun resetMove() {
    }

    fun updateLinearSpeed(maxLinerValue: Float) {
        mutableState.update {
            it.copy(maxLiner = maxLinerValue)
        }
    }

    /**
     * Cancelling does nothing when no loop is running. Clearing the field lets the next
     * moveControl start fresh.
     */
    fun stopMoveJob() {
        moveJob?.cancel();
        moveJob = null;
    }

    fun updateAngularSpeed(angularRate: Float) {
        mutableState.update {
            it.copy(angular = angularRate)
        }
    }

    fun sendSprayLevel(x221SprayLevel: X221SprayLevel) {
        publishSingleMqtt(true) {
            putParam("type", "actionCmd")
            // The level's own command value is sent as the action data.
            putParam("data", x221SprayLevel.command)
            putParam("command", "0x30")
        }
    }
}
