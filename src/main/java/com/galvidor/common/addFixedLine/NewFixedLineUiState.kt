package com.galvidor.common.addFixedLine

import android.graphics.Bitmap
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.S6Status
import com.galvidor.base.vm.UiState

/**
 * Immutable screen state, so change it with copy() to replace the whole value. lostLocationValue starts
 * at -1, and editMap stays null until a bitmap is set.
 */
data class NewFixedLineUiState(
    val isLoading: Boolean = false,
    val editMap: Bitmap? = null,
    val mapConfig: MapConfigFile = MapConfigFile(),
    val scale: Float = 1f,
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val position: Coordinate = Coordinate(),
    val lostLocationValue: Int = -1,
    val isRecording: Boolean = false,
    val s6Status: S6Status = S6Status(),
    val tempLineBean: MapLineBean = MapLineBean()
) : UiState()
