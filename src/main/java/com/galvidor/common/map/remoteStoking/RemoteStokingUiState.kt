/*
 * Gathers the stoking screen state into one UiState subclass; every field has a default, so the
 * empty constructor starts at scale 1, status Init, empty point lists and lostLocation -1.
 */
package com.galvidor.common.map.remoteStoking

import androidx.compose.ui.unit.IntSize
import com.galvidor.bean.Coordinate
import com.galvidor.bean.MapConfigFile
import com.galvidor.bean.MapListItem
import com.galvidor.bean.StokingStatus
import com.galvidor.base.vm.UiState

/**
 * The data class copy() is shallow: the list instances inside currentStokingData and savedPathData
 * are shared with the copy unless new ones are passed.
 */
data class RemoteStokingUiState(
    val isLoading: Boolean = false,
    val scale: Float = 1f,
    val stokingStatus: StokingStatus = StokingStatus.Init,
    val currentStokingData: CurrentStokingData = CurrentStokingData(mutableListOf()),
    val savedPathData: SavedStokingDataChange = SavedStokingDataChange(mutableListOf()),
    val updateMapSucc: Boolean = false,
    val containerSize: IntSize = IntSize.Zero,
    val position: Coordinate = Coordinate(),
    val lostLocation: Int = -1,
    val mapConfigFile: MapConfigFile = MapConfigFile(),
    val mapItem: MapListItem = MapListItem(),
    val productModel: String = "S6",
    val deviceType: String = "cleaning"
) : UiState()
