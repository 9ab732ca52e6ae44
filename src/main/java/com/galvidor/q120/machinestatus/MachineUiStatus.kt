/*
 * Holds the immutable screen state for the machine status view; the defaults let an empty instance
 * serve as the starting state.
 */
package com.galvidor.q120.machinestatus

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.S6Status
import com.galvidor.base.vm.UiState

data class MachineUiStatus(
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val hardwareBean: S6Status = S6Status(),
    val statusPower: Int = 0,
    val volume: Int = 0,
) : UiState()
