/*
 * Stores one box as center, size and angle, and converts between that form and the Compose Rect
 * held in editBoxUpdate.
 */
package com.galvidor.bean

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

data class EditBoxBean(
    val ID: Int = 0,
    var angle: Float = 0f,
    val area: Float = 0f,
    var centerX: Float = 0f,
    var centerY: Float = 0f,
    var contour: List<List<Float>> = emptyList(),
    var height: Float = 0f,
    val type: Int = 1,
    var width: Float = 0f,
    var initTime: Long = 0L,
    var editBoxUpdate: Rect = Rect(Offset.Zero, Offset.Zero),
    var deleted: Boolean = false,
    val fixedLineIds: String = "",
    var editEnable: Boolean = false
) {
    /**
     * Builds an axis-aligned rect that ignores angle; for example, center (10,20) with width 4 and
     * height 6 gives left 8, top 17, right 12, bottom 23.
     */
    fun convertRect(): Rect {
        val halfW = width / 2
        val halfH = height / 2
        return Rect(
            centerX - halfW, centerY - halfH,
            centerX + halfW, centerY + halfH
        )
    }

    /**
     * The reverse of convertRect: copies editBoxUpdate's center and size back into the bean and
     * leaves angle and contour unchanged.
     */
    fun convertRectToBean() {
        centerX = editBoxUpdate.center.x
        centerY = editBoxUpdate.center.y
        width = editBoxUpdate.width
        height = editBoxUpdate.height
    }
}
