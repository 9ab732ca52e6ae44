/*
 * Immutable screen state for manual control, with speed limits defaulting to 0.5 linear and 0.3
 * angular.
 */
package com.galvidor.q120.manualcontrol

import com.galvidor.bean.S6Status
import com.galvidor.base.vm.UiState

data class ManualControlUiState(
    val isLoading: Boolean = false,
    val s6Status: S6Status = S6Status(),
    val maxLiner: Float = 0.5f,
    val angular: Float = 0.3f,
    val productModel: String = "Q120",
) : UiState()
