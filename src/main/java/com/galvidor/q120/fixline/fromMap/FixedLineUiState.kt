/*
 * Immutable screen state that bundles equipment, map line changes, map configuration, task
 * parameters and a loading flag; FixedLineUiState() builds an initial state, and changes go
 * through copy.
 */
package com.galvidor.q120.fixline.fromMap

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineChanged
import com.galvidor.bean.Q120TaskParam
import com.galvidor.base.vm.UiState

import java.util.ArrayList

data class FixedLineUiState(
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val mapLineChanged: MapLineChanged = MapLineChanged(ArrayList()),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val isLoading: Boolean = false,
    val q120Task: Q120TaskParam = Q120TaskParam()
) : UiState()
