/*
 * Pairs a mutable list of FloorAndRoomBean entries with a time that defaults to zero.
 */
package com.galvidor.bean

data class RoomChanged(
    val data: MutableList<FloorAndRoomBean>,
    val time: Long = 0L
)
