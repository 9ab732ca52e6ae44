/*
 * Pairs a list of WeekSelect entries with a mutable Long, timeLong, that defaults to 0.
 */
package com.galvidor.dialog

data class WeekChanged(val weekList: List<WeekSelect>, var timeLong: Long = 0)
