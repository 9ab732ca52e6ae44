/*
 * Holds the state of the floor list screen, including map changes, loading flag, task parameters,
 * floor areas, task type and appointment, with defaults that form the initial state.
 */
package com.galvidor.q120.floor

import com.galvidor.bean.AppointmentBean
import com.galvidor.bean.MapListChanged
import com.galvidor.bean.MultiFloorTaskType
import com.galvidor.bean.Q120MultiFloor
import com.galvidor.bean.Q120TaskParam
import com.galvidor.base.vm.UiState

data class FloorListUiState(
    val mapListChanged : MapListChanged = MapListChanged(mapLineList = emptyList()),
    val isLoading : Boolean = false,
    val q120Task: Q120TaskParam = Q120TaskParam(),
    val q120MultiFloorAreaList: MutableList<Q120MultiFloor> = mutableListOf(),
    val taskType: MultiFloorTaskType = MultiFloorTaskType.Temporary,
    val appointmentBean: AppointmentBean = AppointmentBean()
) : UiState()
