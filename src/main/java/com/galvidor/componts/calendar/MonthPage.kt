/*
 * Draws one pager page as a column of week rows of day cells. The month comes from the calendar
 * model by page index, and the per-day record flags come from the shared current-bitmap state.
 * Each cell works out its own look from the date's flags, the optional marker triple and those
 * records. A tap on an enabled cell moves the selection by updating the dates' isDay flags and the
 * shared selected-date state together, then passes the chosen year, month and day to the caller.
 */
package com.galvidor.componts.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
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

import com.galvidor.base.R
import com.galvidor.bean.LocalDataBoolean
import com.galvidor.componts.click

/** 渲染一个完整月视图页，并把日期点击绑定回核心状态。 */
class MonthPage(
    private val calendarModel: CalendarModel,
    private val currentBitmap: MutableState<LocalDataBoolean?>,
    private val markers: Triple<Int, Int, Int>?,
    private val onSelectedDateChange: (Int, Int, Int) -> Unit,
    private val selectedDate: MutableState<CalendarDate?>,
) {
    /**
     * Lets an instance be called like a composable with the pager scope and page index; it only
     * forwards to renderMonthPage.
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
        // If the model cannot map the page index to a month, the page renders nothing.
        val month = calendarModel.monthAt(pageIndex) ?: return
        // The record data becomes one character per day, and each cell reads index day - 1. With
        // no record entry or no bitmap, records stay null and no dots are drawn.
        val monthRecords = currentBitmap.value?.bitmap?.let { it.toList() }
        val monthModifier =
            Modifier
                .fillMaxSize()
                .clipToBounds()
        Column(modifier = monthModifier) {
            // Each week becomes a 90 dp row, with its cells spread evenly by SpaceAround.
            month.weeks.forEach { week ->
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(90.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                ) {
                    // The click clears the old selection before it marks the new date. Because of
                    // that order, tapping the date that is already selected leaves it selected.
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

/**
 * 一天的格子：选中日（或 markers 标出的日期）为橙色圆底；records 中该日为 '1' 时下方加一个圆点，
 * 表示当天有录像。不属于本月或尚未到来的日期为灰色，不可点击。
 */
@Composable
private fun DayCellmarkers(
    date: CalendarDate,
    records: List<Char>?,
    markers: Triple<Int, Int, Int>?,
    onClick: () -> Unit,
) {
    // Filler days from neighbouring months and days not yet reached get no click handler.
    val enabled = date.isMonth && !date.notReached
    // All three of year, month and day must match the triple. A null markers value marks nothing.
    val marked = markers != null &&
        markers.first == date.year && markers.second == date.month && markers.third == date.day
    // Either the tapped flag or the marker can select a cell, but only for dates of this month, so
    // a filler with the same day number never lights up.
    val selected = date.isMonth && (date.isDay || marked)
    // Example: day 5 reads records[4]. Fillers are left out because their day numbers would index
    // the shown month's records. getOrNull returns null past the end, so a short string simply
    // means no dot.
    val hasRecord = date.isMonth && records?.getOrNull(date.day - 1) == '1'
    Column(
        modifier = Modifier
            .width(40.dp)
            .then(if (enabled) Modifier.click(onClick = onClick) else Modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(
                    if (selected) colorResource(R.color.FFFF8730) else Color.Transparent,
                    CircleShape
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Colour priority is selected, then enabled. A not-reached date that is marked or
            // flagged isDay still shows white on orange, even though it cannot be clicked.
            Text(
                text = date.day.toString(),
                color = when {
                    selected -> colorResource(R.color.white)
                    enabled -> colorResource(R.color.FF333333)
                    else -> colorResource(R.color.FFCCCCCC)
                },
                fontSize = 16.sp,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The dot box is always laid out and is transparent when there is no record, so every cell
        // keeps the same height.
        Box(
            modifier = Modifier
                .size(4.dp)
                .background(
                    if (hasRecord) colorResource(R.color.FFFF8730) else Color.Transparent,
                    CircleShape
                )
        )
    }
}
