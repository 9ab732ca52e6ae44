/*
 * Immutable state for the equipment list screen: refresh and loading flags, a finished flag, and
 * the items shown.
 */
package com.galvidor.robotmobileapp.ui.add_equipment

import com.galvidor.bean.EquipmentDetail
import com.galvidor.base.vm.UiState

data class EquipmentUiState(
    val refreshing: Boolean = false,
    val isLoading: Boolean = false,
    val finishing: Boolean = true,
    val equipList: List<EquipmentDetail> = emptyList(),
) : UiState()
