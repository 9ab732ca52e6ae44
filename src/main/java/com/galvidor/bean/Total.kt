/*
 * Holds a total area and a total time, both zero by default.
 */
package com.galvidor.bean

data class Total(val totalArea: Float = 0f, val totalTime: Long = 0L)
