package com.galvidor.componts.calendar

import java.util.Calendar
import java.util.Locale

/**
 * 日历数据：today 为 year/month/day；月页从 startYear 年 1 月开始，到当前月为止。
 * The first day of the week follows the locale.
 */
class CalendarModel(locale: Locale) {
    private val calendar = Calendar.getInstance(locale)

    val year: Int = calendar.get(Calendar.YEAR)

    /** 1..12 */
    val month: Int = calendar.get(Calendar.MONTH) + 1

    val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

    val startYear: Int = minOf(CalendarDefaults.YEAR, year)

    private val firstDayOfWeek = calendar.firstDayOfWeek

    /** Number of month pages, from January of startYear to the current month. */
    private val monthCount: Int = (year - startYear) * 12 + month

    private val months = HashMap<Int, CalendarMonth>()

    /**
     * The month shown on page index, or null outside the pages. Each week row has 7 days; days of
     * the neighbouring months fill the first and last rows with isMonth false. Days after today are
     * notReached, and today starts out as the selected day.
     */
    fun monthAt(index: Int): CalendarMonth? {
        if (index < 0 || index >= monthCount) return null
        return months.getOrPut(index) { buildMonth(startYear + index / 12, index % 12 + 1) }
    }

    private fun buildMonth(pageYear: Int, pageMonth: Int): CalendarMonth {
        val first = (calendar.clone() as Calendar).apply {
            clear()
            set(pageYear, pageMonth - 1, 1)
        }
        // Steps back to the first day of the week that holds the 1st
        val lead = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
        val cursor = (first.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -lead) }
        val daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        val rows = (lead + daysInMonth + 6) / 7
        val days = ArrayList<CalendarDate>(rows * 7)
        repeat(rows * 7) {
            val y = cursor.get(Calendar.YEAR)
            val m = cursor.get(Calendar.MONTH) + 1
            val d = cursor.get(Calendar.DAY_OF_MONTH)
            val isMonth = y == pageYear && m == pageMonth
            val afterToday = y > year || (y == year && (m > month || (m == month && d > day)))
            days.add(
                CalendarDate(
                    year = y,
                    month = m,
                    day = d,
                    week = cursor.get(Calendar.DAY_OF_WEEK),
                    isMonth = isMonth,
                    isDay = isMonth && y == year && m == month && d == day,
                    notReached = afterToday,
                )
            )
            cursor.add(Calendar.DAY_OF_MONTH, 1)
        }
        return CalendarMonth(pageYear, pageMonth, days.chunked(7), days)
    }
}
