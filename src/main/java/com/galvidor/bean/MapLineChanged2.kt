package com.galvidor.bean

/**
 * 地图线变化事件
 */
data class MapLineChanged2(
    // 线
    val mapLineList: List<MapLineBean>,
    // 时间
    val time: Long = 0
)
