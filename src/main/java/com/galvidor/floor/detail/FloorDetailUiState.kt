/*
 * Gathers the floor-detail screen's state into one data class that extends UiState: the map item
 * and config, points, virtual walls, lines, edit and area changes, regions, layout coordinates and
 * zoom level. Every field has a default, so a no-argument instance is a complete starting state.
 */
package com.galvidor.floor.detail

import android.graphics.Region

import androidx.compose.ui.layout.LayoutCoordinates

import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapListItem
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.VirtualWallBean

import com.galvidor.base.vm.UiState

/**
 * As a data class, equality covers every field, and copy() builds an updated state with only the
 * named fields changed.
 */
data class FloorDetailUiState(
    val isLoading: Boolean = false,
    val mapListItem: MapListItem = MapListItem(),
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapPointList: MutableList<MapPointBean> = mutableListOf(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val cleanEditFlow: EditBoxChange = EditBoxChange(mutableListOf()),
    val areaDataFlow: AreaDataChange = AreaDataChange(mutableListOf()),
    val regions: List<Region> = emptyList(),
    val lineList: MutableList<MapLineBean> = mutableListOf(),
    val layoutCoordinates: LayoutCoordinates? = null,
    val mapZoomLevel: Float = 1.0f,
): UiState()
