/*
 * Screen state for a map's detail view; floorList defaults to null, which callers can tell apart
 * from an empty list.
 */
package com.galvidor.common.map.detail

import com.galvidor.bean.MapListItem
import com.galvidor.base.vm.UiState

data class MapDetailUiState(
    val isLoading: Boolean = false,
    val mapItem: MapListItem = MapListItem(),
    val deviceType: String = "",
    val isUsingMap: Boolean = false,
    val floorList: List<String>? = null
) : UiState()
