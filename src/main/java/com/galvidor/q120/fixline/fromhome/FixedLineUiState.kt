/*
 * Holds one screen's state as immutable values that start from no-argument defaults, so a bare
 * constructor call yields a usable starting state.
 */
package com.galvidor.q120.fixline.fromhome

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineChanged
import com.galvidor.bean.Q120TaskParam
import com.galvidor.base.vm.UiState

data class FixedLineUiState(
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val mapLineChanged: MapLineChanged = MapLineChanged(mutableListOf()),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val isLoading: Boolean = false,
    val q120Task: Q120TaskParam = Q120TaskParam()
) : UiState()
