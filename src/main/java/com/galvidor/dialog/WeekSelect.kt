package com.galvidor.dialog

/**
 * checked is a var that takes part in equals and hashCode, so toggling it changes equality and
 * hash.
 */
data class WeekSelect(
    val index: Int,
    val labelDisplay: String,
    var checked: Boolean = false
)
