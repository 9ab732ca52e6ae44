package com.galvidor.common.preference

import android.graphics.Region
import androidx.compose.ui.layout.LayoutCoordinates
import com.galvidor.bean.AreaDataChange
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.RampBean
import com.galvidor.bean.RampChanged
import com.galvidor.bean.VirtualWallBean
import com.galvidor.base.vm.UiState

/**
 * 偏好保存页面的界面状态
 */
data class PreferenceSavingUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f, //缩放比
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val areaDataFlow: AreaDataChange = AreaDataChange(ArrayList()),//划区
    val virtualWall: VirtualWallBean = VirtualWallBean(),//虚拟墙
    val rampInfo: RampChanged = RampChanged(RampBean()),//坡道
    val regions: List<Region> = arrayListOf(),
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(), //已回泊充电桩位置信息
    val addRampStatus: Boolean = false,//是否绘制过坡道状态
    val layoutCoordinates: LayoutCoordinates? = null,// 布局中的坐标
    val mapZoomLevel: Float = 1f
) : UiState()
