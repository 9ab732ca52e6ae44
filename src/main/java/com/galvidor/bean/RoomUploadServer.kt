/*
 * Describes one room by name, pager and floor, with a nullable id and pointid.
 */
package com.galvidor.bean

data class RoomUploadServer(
    val name: String,
    val id: Int?,
    val pointid: Int?,
    val pager: String,
    val floornum: Int
)
