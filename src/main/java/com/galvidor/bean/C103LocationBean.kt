/*
 * Holds one map point as a data class; each field defaults to an empty list, an empty string or
 * zero, so the class can be built with no arguments.
 */
package com.galvidor.bean

/**
 * Only coordinateBean is a var, so it alone can be replaced after construction.
 */
data class C103LocationBean(
    val adjacentPointids: List<Int> = listOf(),
    val coordinate: List<Double> = listOf(),
    val elevatorid: String = "",
    val floorname: String = "",
    val floornum: Int = 0,
    val id: Int = 0,
    val lineWidth: Int = 0,
    val mapid: Long = 0,
    val pointType: Int = 0,
    val pointname: Int = 0,
    val rooms: List<Room> = listOf(),
    val seatType: Int = 0,
    val serial: String = "",
    val status: Int = 0,
    val userid: Int = 0,
    //自定义
    var coordinateBean: Coordinate = Coordinate()
) {

}
