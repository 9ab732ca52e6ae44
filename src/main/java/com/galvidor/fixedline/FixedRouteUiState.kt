package com.galvidor.fixedline

import android.graphics.Bitmap
import android.graphics.Region

import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineChanged
import com.galvidor.bean.RampBean
import com.galvidor.bean.VirtualWallBean

import com.galvidor.base.vm.UiState

/**
 * 固定路线页面UI状态
 */
data class FixedRouteUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f,
    val origMapBitmap: Bitmap? = null,
    val editMap: Bitmap? = null,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val areaDataFlow: AreaDataChange = AreaDataChange(mutableListOf()),
    val mapLineChanged: MapLineChanged = MapLineChanged(mutableListOf()),
    val virtualWall: VirtualWallBean = VirtualWallBean(),
    val rampInfo: RampBean = RampBean(),
    val regions: List<Region> = mutableListOf(),
    val editLineData: EditLineData = EditLineData()
) : UiState()
