/*
 * Immutable screen state: a loading flag, the equipment shown, and the last status received, each
 * defaulting to an empty bean.
 */
package com.galvidor.a102.home

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.base.vm.UiState

data class A102HomeUiState(
    val isLoading: Boolean = false,
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val statusBean: C103MqttBean = C103MqttBean(),
) : UiState()
