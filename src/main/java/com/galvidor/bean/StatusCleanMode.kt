/*
 * Pairs num with a clean-mode status integer, both defaulting to zero.
 */
package com.galvidor.bean

data class StatusCleanMode(
    val num:Long=0,
    val statusCleanmode:Int = 0
)
