/*
 * Holds the remote monitoring screen's state, including the camera list and each camera's play
 * window, as one UiState.
 */
package com.galvidor.remotemonitoring

import com.galvidor.base.vm.UiState
import com.galvidor.bean.CameraInfo

/**
 * copy() keeps the same mutable lists, so in-place edits show in every copy.
 */
data class RemoteMonitoringUiState(
    val isLoading: Boolean = false,
    val accessToken: String = "",
    val cameraInfoList: MutableList<CameraInfo> = mutableListOf(),
    val cameraViews: MutableList<CameraView> = mutableListOf(),
    val cameraStatus: CameraStatus = CameraStatus.normal,
    val canManualControl: Boolean = false,
) : UiState()
