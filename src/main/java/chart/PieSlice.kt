package chart

import androidx.compose.ui.graphics.Color

/**
 * One slice of the cleaning record's pie charts (task completion, time by task): its value, colour
 * and label.
 */
data class PieSlice(
    val value: Float,
    val color: Color,
    val label: String = "",
)
