/*
 * Screen state for one appointment, defaulting to adding a new, empty one.
 */
package com.galvidor.common.timedrecharge

import com.galvidor.bean.AppointmentBean
import com.galvidor.base.vm.UiState

data class TimedRechargeDetailUiState(
    val isLoading: Boolean = false,
    val appointBean: AppointmentBean = AppointmentBean(),
    val isAdd: Boolean = true
) : UiState()
