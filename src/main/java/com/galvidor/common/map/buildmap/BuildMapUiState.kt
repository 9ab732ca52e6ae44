package com.galvidor.common.map.buildmap

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import com.galvidor.bean.Coordinate
import com.galvidor.bean.HomeEquipmentBean
import com.galvidor.bean.MapConfigFile
import com.galvidor.base.vm.UiState

/**
 * The defaults describe the screen before anything loads: no bitmap, coordinate or floor list,
 * an empty name and floor, lostLocation -1 and mapSize IntSize.Zero.
 */
data class BuildMapUiState(
    val homeEquipmentBean: HomeEquipmentBean = HomeEquipmentBean(),
    val bitMap: Bitmap? = null,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val coordinate: Coordinate? = null,
    val coordinateType: Int = 0,
    val position: Pair<String, String> = Pair("", ""),
    val buildMapState: BuildMapState = BuildMapState.Init,
    val lostLocation: Int = -1,
    val detectTouchBean: DetectTouchBean = DetectTouchBean(),
    val mapSize: IntSize = IntSize.Zero,
    val floorList: List<String>? = null,
    val loading: Boolean = false
):UiState()
