package com.galvidor.bean

/**
 * 统计的
 */
data class Statistic(
    val cleanArea: Int = 0,
    val cleanTime: Int = 0,
    val cleanRate: Int = 0,
    val id: Int = 0,
    val logDate: Long = 0L,
    val serial: String = "",
    val totalArea: Int = 0,
    val totalTime: Int = 0
)
