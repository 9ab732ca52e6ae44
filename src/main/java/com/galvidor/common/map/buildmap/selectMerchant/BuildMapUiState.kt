/*
 * Immutable screen state holding a loading flag and an equipment status record that starts from an
 * empty mutable list.
 */
package com.galvidor.common.map.buildmap.selectMerchant

import com.galvidor.bean.EquipStatusChanged
import com.galvidor.base.vm.UiState

data class BuildMapUiState(
    val isLoading: Boolean = false,
    val equipStatusChanged: EquipStatusChanged = EquipStatusChanged(mutableListOf())
) : UiState()
