package com.galvidor.robotmobileapp.ui.add_equipment

import base.UiState

/**
 * Defaults make AddEquipState() the start state, with isLoading false until copied.
 */
data class AddEquipState(

    val isLoading: Boolean = false,

    ) : UiState()
