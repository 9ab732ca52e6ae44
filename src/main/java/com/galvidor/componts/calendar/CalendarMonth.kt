/*
 * Holds one month both as week rows for display and as a flat date list; weekCount is the number
 * of rows.
 */
package com.galvidor.componts.calendar

/** 表示一个完整月视图页所需的周列表和原始日期列表。 */
data class CalendarMonth(
    val year: Int,
    val month: Int,
    val weeks: List<List<CalendarDate>>,
    val days: List<CalendarDate>,
) {
    val weekCount: Int
        get() = weeks.size
}
