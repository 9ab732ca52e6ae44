/*
 * Screen state for the appointment list, starting with empty data and not loading.
 */
package com.galvidor.common.timedrecharge

import com.galvidor.bean.S6AppointDataChange
import com.galvidor.base.vm.UiState

data class TimedRechargeListUiState(
    val appointData: S6AppointDataChange = S6AppointDataChange(ArrayList()),
    val loading: Boolean = false
) : UiState()
