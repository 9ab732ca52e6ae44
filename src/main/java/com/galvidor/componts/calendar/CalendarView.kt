/*
 * Shows a month calendar in a horizontal pager, one page per month from January of
 * calendarModel.startYear to the model's current month, opening on the last page. A header shows
 * the year and month held in currentYearAndMonth and a button that calls onMinimize; the weekday
 * titles and the pager sit below it. Each page change, and each change to localHasDate, reruns
 * syncYearAndMonth, which gets the pager, the records, onMonthChanged and the currentYearAndMonth
 * and currentBitmap holders. Pages are drawn by the remembered MonthPage, which shares
 * currentBitmap and selectedDay with this function.
 */
package com.galvidor.componts.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.LocalDataBoolean
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * 月历：左右翻页切换月份（从 startYear 年 1 月到当前月），标出选中的日期和有录像的日期。
 * onMonthChanged gets (year, month) of the page shown, onDaySelected (year, month, day) of the
 * tapped day; the icon at the top right calls onMinimize.
 */
@Composable
fun CalendarView(
    modifier: Modifier = Modifier,
    calendarModel: CalendarModel,
    selectedDate: Triple<Int, Int, Int>?,
    localHasDate: List<LocalDataBoolean>,
    onMinimize: () -> Unit,
    onMonthChanged: (Int, Int) -> Unit,
    onDaySelected: (Int, Int, Int) -> Unit,
) {
    // One page per month, from January of startYear to the current month, which is the last page
    val pageCount = (calendarModel.year - calendarModel.startYear) * 12 + calendarModel.month
    // The pager starts on the last page, which is the current month. For example, startYear 2023,
    // year 2024 and month 3 give 12 + 3 = 15 pages, and the pager opens on page 14.
    val pagerState = rememberPagerState(initialPage = pageCount - 1) { pageCount }
    // Starts at the model's year and month, so the header shows the current month before
    // syncYearAndMonth first runs after composition.
    val currentYearAndMonth = remember { mutableStateOf(Pair(calendarModel.year, calendarModel.month)) }
    val currentBitmap = remember { mutableStateOf<LocalDataBoolean?>(null) }
    val selectedDay = remember { mutableStateOf<CalendarDate?>(null) }
    // Rebuilt only when the model, the selected date or the callback changes. currentBitmap and
    // selectedDay are passed as state holders, not values, so MonthPage reads their latest values
    // without being rebuilt.
    val monthPage = remember(calendarModel, selectedDate, onDaySelected) {
        MonthPage(calendarModel, currentBitmap, selectedDate, onDaySelected, selectedDay)
    }
    // The records list is filled in place, so its size is a key as well.
    LaunchedEffect(pagerState.currentPage, localHasDate, localHasDate.size) {
        syncYearAndMonth(
            calendarModel,
            pagerState,
            localHasDate,
            onMonthChanged,
            currentYearAndMonth,
            currentBitmap,
        )
    }
    // 周标题，从本地区的一周第一天开始
    val locale = LocalConfiguration.current.locales.get(0)
    // shortWeekdays is indexed 1 to 7 from Sunday, like Calendar's day numbers. With a Monday
    // start (first = 2), the formula gives indexes 2, 3 … 7 and then (1 + 6) % 7 + 1 = 1, so
    // Sunday comes last.
    val weekTitles = remember(locale) {
        val names = DateFormatSymbols.getInstance(locale).shortWeekdays
        val first = Calendar.getInstance(locale).firstDayOfWeek
        (0 until 7).map { names[(first - 1 + it) % 7 + 1] }
    }
    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            // The month is padded to two digits, as in 2024-03.
            Text(
                text = "${currentYearAndMonth.value.first}-${
                    currentYearAndMonth.value.second.toString().padStart(2, '0')
                }",
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.FF333333),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            IconButton(
                onClick = onMinimize,
                modifier = Modifier.align(Alignment.CenterEnd),
            ) {
                Icon(painter = painterResource(R.drawable.ic_exit), contentDescription = "")
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            weekTitles.forEach {
                Text(
                    text = it,
                    modifier = Modifier.width(40.dp),
                    color = colorResource(R.color.FF999999),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Each page is drawn by calling monthPage with the pager's scope and the page index.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            monthPage(this, page)
        }
    }
}
