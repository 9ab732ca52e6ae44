/*
 * Holds the immutable state of the screen for adding or editing an appointment, combining map
 * geometry, area selection and the appointment being edited with the map's position and zoom. As a
 * data class it is changed through copy(), and since every field has a default, an empty state can
 * be built before any data loads.
 */
package com.galvidor.appoint2

import android.graphics.Region
import androidx.compose.ui.layout.LayoutCoordinates
import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.EditBoxChange
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapPointBean
import com.galvidor.bean.Q120AppointSelectedBean
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * Because isAdd defaults to true, a state built without arguments describes a new appointment, and
 * any reader of layoutCoordinates must handle its default of null.
 */
data class AppointEditUiState(
    val isLoading: Boolean = false,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapPointList: List<MapPointBean> = arrayListOf(),
    val lineList: List<MapLineBean> = listOf(),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    // 区域信息
    val areaDataFlow: AreaDataChange = AreaDataChange(arrayListOf()),
    val regions: List<Region> = arrayListOf(),
    val defaultSeletedAreaList: Q120AppointSelectedBean = Q120AppointSelectedBean(),
    // 预约信息
    val appointBean: AppointmentBean = AppointmentBean(),
    val cleanEditFlow: EditBoxChange = EditBoxChange(arrayListOf()),

    val isAdd: Boolean = true,

    // 地图地图区域Position和缩放层级
    val layoutCoordinates: LayoutCoordinates? = null,
    val mapZoomLevel: Float = 1f,
) : UiState()
