/*
 * Immutable screen state extending UiState. Because it is a data class, updates are made with
 * copy(), and every field has a default, so ManualControlUiState() alone is valid.
 */
package com.galvidor.c103.manualcontrol

import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.X221SprayLevel
import com.galvidor.base.vm.UiState

data class ManualControlUiState(
    val isLoading: Boolean = false,

    val maxLiner: Float = 0.5f,

    val angular: Float = 0.3f,

    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),

    val x221SprayLevel: X221SprayLevel? = X221SprayLevel.close,
) : UiState()
