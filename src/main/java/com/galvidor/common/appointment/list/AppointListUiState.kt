/*
 * Immutable state for the appointment list screen: a loading flag, appointment data starting with
 * an empty list, an isQ120 flag and an equipment id.
 */
package com.galvidor.common.appointment.list

import com.galvidor.bean.S6AppointDataChange
import com.galvidor.base.vm.UiState

data class AppointListUiState(
    val isLoading: Boolean = false,
    val appointData: S6AppointDataChange = S6AppointDataChange(appointList = mutableListOf()),
    val isQ120: Boolean = false,
    val homeEquipmentId: Long = 0L
) : UiState()
