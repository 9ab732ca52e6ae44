/*
 * Screen state for a recording list: loading flag, the selected date, an optional calendar, and
 * the latest record and data-flag events.
 */
package com.galvidor.remotemonitoring.localrecording

import com.galvidor.base.vm.UiState
import com.galvidor.componts.calendar.CalendarModel

/**
 * Both event fields start as empty lists, and no calendar is set until one is supplied.
 */
data class VideoListUiState(
    val isLoading: Boolean = false,
    val recordChanged: RecordChanged = RecordChanged(mutableListOf()),
    val selectedTimeStr: String = "",
    val selectedTime: Triple<Int, Int, Int> = Triple(0, 0, 0), // 年月日
    val calendarModel: CalendarModel? = null,
    val localHasDataChanged: RecordHasDataChanged = RecordHasDataChanged(mutableListOf()),
) : UiState()
