package com.galvidor.bean

/**
 * 地图列表变化事件
 */
data class MapListChanged(
    // 地图列表
    val mapLineList: List<MapListItem>,

    // 时间
    val time: Long = 0
)
