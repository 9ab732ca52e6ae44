package com.galvidor.bean

data class FloorAndRoomBean(
    val equipmentid: Int = 0,
    val floorname: String = "",
    val list: List<RoomDetail> = listOf(),
    val mapid: Long = 0
) {
    // Number of rows needed to lay out the rooms three per row
    val roomLine by lazy {
        // Ceiling of size / 3, computed once on first read: 7 rooms give 3 rows, 6 give 2, none
        // give 0.
        list.size / 3 + if (list.size % 3 == 0) 0 else 1
    }
}
