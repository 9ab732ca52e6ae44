package chart

import androidx.compose.ui.graphics.Color

/**
 * One entry of the data board's charts: a pie slice (a clean mode's task count) or a bar (a day's
 * or month's cleaned area). A bar with a secondary colour is drawn in two parts, [value] at the
 * bottom and the rest of [total] above it.
 */
data class CleanModeItem(
    val value: Float,
    val label: String,
    val color: Color,
    val secondaryColor: Color? = null,
    val total: Float = value,
) {
    constructor(value: Long, label: String, color: Color) : this(value.toFloat(), label, color)

    fun color(): Color = color

    fun secondaryColor(): Color? = secondaryColor

    fun total(): Float = total

    fun value(): Float = value
}
