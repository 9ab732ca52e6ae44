/*
 * Selects the first loaded map whose id matches the map id in the status.
 */
package com.galvidor.c103.location

import com.galvidor.bean.C103MqttBean

/**
 * 根据 MQTT 状态中的地图 id，在当前地图列表中查找对应地图并选中。
 * 找不到时返回 null。
 */
internal fun selectMapForStatus(viewModel: C103LocationViewModel, status: C103MqttBean): Unit? {
    // uiState must hold a C103LocationUiState, or this cast throws.
    val target = (viewModel.uiState.value as C103LocationUiState).mapList
        .firstOrNull { it.mapid == status.mapId } ?: return null
    viewModel.selectMap(target)
    return Unit
}
