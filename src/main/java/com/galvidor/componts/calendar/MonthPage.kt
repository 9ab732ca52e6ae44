package com.galvidor.componts.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp

import com.galvidor.bean.LocalDataBoolean

import kotlin.text.u9c81_2

/** 渲染一个完整月视图页，并把日期点击绑定回核心状态。 */
class MonthPage(
    private val calendarModel: CalendarModel,
    private val currentBitmap: MutableState<LocalDataBoolean?>,
    private val markers: Triple<Int, Int, Int>?,
    private val onSelectedDateChange: (Int, Int, Int) -> Unit,
    private val selectedDate: MutableState<CalendarDate?>,
) {
    /**
     * Lets the pager content call an instance directly with its scope and page index.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        pageIndex: Int,
    ) {
        renderMonthPage(pagerScope, pageIndex)
    }

    @Composable
    fun renderMonthPage(
        pagerScope: PagerScope,
        pageIndex: Int,
    ) {
        // When monthAt gives null for this index, the page draws nothing.
        val month = calendarModel.monthAt(pageIndex) ?: return
        // Computed once per page and shared by every cell; null when the month has no record entry
        // or no bitmap.
        val monthRecords = currentBitmap.value?.bitmap?.let { u9c81_2.Z(it) }
        val monthModifier =
            Modifier
                .fillMaxSize()
                .clipToBounds()
        Column(modifier = monthModifier) {
            // Each week is a 90dp row, so page height grows with the number of weeks.
            month.weeks.forEach { week ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(90.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                ) {
                    // Clearing the old flag before setting the new one keeps a re-click on the
                    // already selected date marked as selected.
                    week.forEach { date ->
                        DayCellmarkers(
                            date = date,
                            records = monthRecords,
                            markers = markers,
                            onClick = {
                                // 取消上一次选中的日期，再选中当前日期
                                selectedDate.value?.isDay = false
                                date.isDay = true
                                selectedDate.value = date
                                onSelectedDateChange(date.year, date.month, date.day)
                            },
                        )
                    }
                }
            }
        }
    }
}
