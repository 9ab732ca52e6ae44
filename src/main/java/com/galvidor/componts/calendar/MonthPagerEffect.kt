/*
 * Turns the pager's current page into a year and month, picks the first record entry for that
 * month (or null), stores both in shared state, then reports the new year and month.
 */
package com.galvidor.componts.calendar

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.galvidor.bean.LocalDataBoolean

/** 根据当前月页索引同步年月以及对应的记录数据，并通知月份变化。 */
suspend fun syncYearAndMonth(
    calendarModel: CalendarModel,
    monthModePagerState:
    PagerState,
    hasRecordsBoolean: List<LocalDataBoolean>,
    onMonthDisplayChanged: (Int, Int) -> Unit,
    currentYearAndMonth: MutableState<Pair<Int, Int>>,
    currentBitmap: MutableState<LocalDataBoolean?>,
) {
    // Twelve pages make a year. Example: page 14 gives startYear + 1 and month 14 % 12 + 1 = 3.
    currentYearAndMonth.value =
        Pair(
            calendarModel.startYear + monthModePagerState.currentPage / 12,
            monthModePagerState.currentPage % 12 + 1,
        )
    currentBitmap.value =
        hasRecordsBoolean.firstOrNull {
            it.year == currentYearAndMonth.value.first && it.month == currentYearAndMonth.value.second
        }
    onMonthDisplayChanged(currentYearAndMonth.value.first, currentYearAndMonth.value.second)
}
