/*
 * Immutable page state whose defaults, empty beans and zero power and volume, hold until the view
 * model seeds them.
 */
package com.galvidor.a102.machinestatus

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.UiState

data class MachineUiStatus(
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val hardwareBean: C103MqttBean = C103MqttBean(),
    val statusPower: Int = 0,
    val volume: Int = 0,
) : UiState()
