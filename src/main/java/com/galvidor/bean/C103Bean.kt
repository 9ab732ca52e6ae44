/*
 * Maps a device type string to the task types it offers, in display order.
 */
package com.galvidor.bean

fun getTaskTypeList(deviceType: String): List<C103TaskType> {
    // Matching is exact and case-sensitive, so "Express" falls to the empty list.
    return when (deviceType) {
        "ferryBus" -> listOf(C103TaskType.taskRide, C103TaskType.taskGuide, C103TaskType.taskCall)
        "express" -> listOf(C103TaskType.mail, C103TaskType.guide)
        "delivery" -> listOf(C103TaskType.mail, C103TaskType.loop, C103TaskType.guide)
        else -> emptyList()
    }
}
