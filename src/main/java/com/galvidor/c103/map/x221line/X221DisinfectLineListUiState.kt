package com.galvidor.c103.map.x221line

import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.X221LineChange
import com.galvidor.base.vm.UiState

/**
 * Screen state for a line list, starting not loading, with an empty change list, blank mapUrl and
 * no config.
 */
data class X221DisinfectLineListUiState(
    val loading: Boolean = false,
    val lineDataChanged: X221LineChange = X221LineChange(
        ArrayList()
    ),
    val mapUrl: String = "",
    val mapConfigFile: MapConfigFile? = null
) : UiState()
