/*
 * Holds a month-or-year picker selection, where isDisplayYear decides which fields are shown and
 * updated, and each change returns a new copy.
 */
package com.galvidor.bean

import java.time.Year
import java.time.YearMonth

/**
 * 选择月年份，年份数据
 */
data class SelectMonthYear(
    val dateYear: Int = Year.now().value,
    val dateMonthMonth: Int = YearMonth.now().monthValue,
    val dateMonthYear: Int = Year.now().value,
    val isDisplayYear: Boolean = false,
) {
    /**
     * Year mode gives "2024", while month mode zero-pads the month, so March 2024 gives "2024-03".
     */
    fun displayDate(): String {
        return if (isDisplayYear) {
            "$dateYear"
        } else {
            "$dateMonthYear-${dateMonthMonth.toString().padStart(2, '0')}"
        }
    }


    /**
     * In year mode the month argument is ignored and only dateYear changes.
     */
    fun updateYearMonth(year: Int, month: Int): SelectMonthYear {
        return if (this.isDisplayYear) {
            this.copy(dateYear = year)
        } else {
            this.copy(dateMonthYear = year, dateMonthMonth = month)
        }
    }
}
