package com.galvidor.bean

/**
 * 座位类型
 */
enum class SeatType(val seatType: Int = 0, val des: String = "") {
    /**
     * Codes run 1 to 3; constructor defaults of 0 and empty stay unused.
     */
    SeatPrivate(1, "包间"),//包间
    SeatLobby(2, "大厅"),//大厅
    SeatOther(3, "其他")//其他
}
