/*
 * Immutable UI state whose every field has a default, so a no-argument call gives a blank state
 * and copy() changes single fields.
 */
package com.galvidor.c103.home

import com.galvidor.bean.C103MqttBean
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.X221DisinfectLine

import com.galvidor.base.vm.UiState

/**
 * Only x221DisinfectLine is nullable; the other fields default to false, an empty list or a
 * no-argument bean.
 */
data class C103HomeUiState(
    val isLoading: Boolean = false,
    val equipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val statusBean: C103MqttBean = C103MqttBean(),
    val mapPointList: List<MapPointBean> = emptyList(),
    val x221HasChargeStation: Boolean = false,
    val x221DisinfectLine: X221DisinfectLine? = null,
): UiState()
