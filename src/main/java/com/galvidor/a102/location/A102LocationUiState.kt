/*
 * Immutable state snapshot for the A102 location screen, extending the base UiState. Every field
 * has a default, so calling the constructor with no arguments gives a valid initial state.
 * Nullable fields such as the points, hardware data and render data use null to mean no value yet,
 * while the lists default to empty.
 */
package com.galvidor.a102.location

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.SerialBeanChanged
import com.galvidor.bean.a102.A102PointBean
import com.galvidor.bean.a102.MapRenderData
import com.galvidor.base.vm.UiState

data class A102LocationUiState(
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val mapPointList: List<A102PointBean>? = null,
    val hardwareBean: C103MqttBean? = null,
    val isLoading: Boolean = false,
    val serialBeanChanged: SerialBeanChanged = SerialBeanChanged(ArrayList()),
    val mapList: List<MapListItem> = emptyList(),
    val osmData: MapRenderData? = null,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
) : UiState()
