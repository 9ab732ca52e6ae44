/*
 * Holds the immutable screen state for editing an appointment: a loading flag, the map
 * configuration and image URL, points, lines, the virtual wall, the ramp, area and edit-box
 * changes, regions, preselected areas and the appointment itself. Every field has a default, so a
 * blank state can be built and then updated through copy.
 */
package com.galvidor.s6.appoint

import android.graphics.Region
import androidx.compose.ui.layout.LayoutCoordinates
import com.galvidor.bean.AppointSelectedBean
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.RampBean
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * The defaults describe add mode at zoom 1, with no layout measured yet.
 */
data class AppointEditUiState(
    val isLoading: Boolean = false,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapPointList: MutableList<MapPointBean> = mutableListOf(),
    val lineList: List<MapLineBean> = emptyList(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val rampInfo: RampBean = RampBean(),
    val areaDataFlow: AreaDataChange = AreaDataChange(mutableListOf()),
    val regions: List<Region> = mutableListOf<Region>(),
    val defaultSeletedAreaList: MutableList<AppointSelectedBean> = mutableListOf(),
    val appointBean: AppointmentBean = AppointmentBean(),
    val cleanEditFlow: EditBoxChange = EditBoxChange(mutableListOf()),
    val isAdd: Boolean = true,
    val mapUrl:String = "",
    val layoutCoordinates: LayoutCoordinates? = null,
    val mapZoomLevel: Float = 1f
): UiState()
