/*
 * Immutable screen state built on UiState, carrying only a loading flag.
 */
package com.galvidor.robotmobileapp.ui.add_equipment

import com.galvidor.base.vm.UiState

data class AddEquipState(

    val isLoading: Boolean = false,

    ) : UiState()
