package com.galvidor.componts.calendar

/** 表示月信息中的一天及其展示状态。 */
data class CalendarDate(
    val year: Int,
    val month: Int,
    val day: Int = 1,
    val week: Int,
    val isMonth: Boolean = false,
    var isDay: Boolean = false,
    var notReached: Boolean = false,
)
