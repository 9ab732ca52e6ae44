/*
 * Holds one room's floor, ids, pager, name and task status, plus a mutable selection flag and
 * time.
 */
package com.galvidor.bean

data class RoomDetail(
    val floornum: Int = 0,
    val id: Int =0,
    val pager: String ="",
    val pointid: Int = 0,
    val roomname: String ="",
    val taskStatus: Int = 0,
    val userid: Int =0,
    var checked: Boolean =false,//是否选中
    var selectedTime: Long=0
)
