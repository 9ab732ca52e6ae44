/*
 * Holds everything the detail screen renders; the defaults stand for an empty line and config
 * until the view model fills them.
 */
package com.galvidor.q120.fixline

import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.base.vm.UiState

data class FixedLineDetailUiState(
    val mapLineBean: MapLineBean = MapLineBean(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapUrl: String = "",
    val lineName: String = "",
    val isLoading: Boolean = false
) : UiState()
