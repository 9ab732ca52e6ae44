/*
 * Pairs a RampBean with a time value that defaults to zero.
 */
package com.galvidor.bean

data class RampChanged(
    val rampBean: RampBean,
    val time: Long = 0,
)
