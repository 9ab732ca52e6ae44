/*
 * Immutable record of time, zoom and offsets; defaults mean unscaled and unshifted.
 */
package com.galvidor.common.map.buildmap

data class DetectTouchBean(
    val changedByMachine: Boolean = true,
    val time: Long = 0L,
    val zoom: Float = 1F,
    val offsetX: Float = 0F,
    val offsetY: Float = 0F,
)
