/*
 * Immutable state for the point-edit screen: the point, an optional device type and a loading
 * flag.
 */
package com.galvidor.c103.map.point

import com.galvidor.bean.MapPointBean
import com.galvidor.base.vm.UiState

data class PointEditUiState(
    val pointData: MapPointBean = MapPointBean(),
    val deviceType: String? = null,
    val isLoading: Boolean = false,
) : UiState()
