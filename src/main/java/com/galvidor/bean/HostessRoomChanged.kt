/*
 * Pairs a required list of RoomDetail with a time value that defaults to zero.
 */
package com.galvidor.bean

data class HostessRoomChanged(
    val data: List<RoomDetail>,
    val time:Long = 0
)
