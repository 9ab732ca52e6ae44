/*
 * Mutable pair of linear and angular speeds, both defaulting to zero.
 */
package com.galvidor.bean

data class Speed(
    var linear: Float = 0F,
    var angular: Float = 0F
)
