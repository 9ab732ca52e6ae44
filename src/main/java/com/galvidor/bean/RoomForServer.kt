/*
 * Groups room name strings under one floor number; every field is required.
 */
package com.galvidor.bean

data class RoomForServer(
    val rooms: List<String>,
    val floornum: Int
)
