/*
 * Gathers everything a virtual-wall map screen reads into one immutable UiState: the loading flag,
 * scale and zoom, map configuration, area and wall change objects, ramp and equipment data,
 * Android regions, a position and optional layout coordinates.
 */
package com.galvidor.common.virtualWall

import android.graphics.Region

import androidx.compose.ui.layout.LayoutCoordinates

import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.RampBean
import com.galvidor.bean.VirtualWallBean
import com.galvidor.bean.VirtualWallChanged

import com.galvidor.base.vm.UiState

/**
 * Every field has a default, so VirtualWallUiState() gives isLoading false, scale and mapZoomLevel
 * 1, lostLocation -1 and layoutCoordinates null; copy() yields changed states.
 */
data class VirtualWallUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val areaDataFlow: AreaDataChange = AreaDataChange(mutableListOf()),
    val virtualWall: VirtualWallChanged = VirtualWallChanged(VirtualWallBean()),
    val rampInfo: RampBean = RampBean(),
    val regions: List<Region> = mutableListOf(),
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val position: Coordinate = Coordinate(),
    val lostLocation: Int = -1,
    val layoutCoordinates: LayoutCoordinates? = null,
    val mapZoomLevel : Float = 1f
) : UiState()
