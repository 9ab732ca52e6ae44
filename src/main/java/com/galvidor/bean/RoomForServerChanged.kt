/*
 * Carries a mutable list of per-floor room groups plus a time that defaults to zero.
 */
package com.galvidor.bean

data class RoomForServerChanged(
    val rooms: MutableList<RoomForServer>,

   val time:Long  = 0L,
)
