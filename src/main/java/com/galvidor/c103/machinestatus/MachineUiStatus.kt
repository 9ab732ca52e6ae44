/*
 * Immutable screen state; every field has a default, so createState can build it with no
 * arguments.
 */
package com.galvidor.c103.machinestatus

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.UiState

data class MachineUiStatus(
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val hardwareBean: C103MqttBean = C103MqttBean(),
    val statusPower: Int = 0,
    val volume: Int = 0,
) : UiState()
