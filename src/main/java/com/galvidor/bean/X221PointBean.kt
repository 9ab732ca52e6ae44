package com.galvidor.bean

//X221地图的点位数据
data class X221PointBean(
    val coordinate: List<Float> = emptyList(),
    val createtime: Long = 0L,
    val creator: Int = 0,
    val elevatorid: String = "",
    val equipmentid: Int = 0,
    val floornum: Int = 0,
    val id: Int = 0,
    val mapid: Int = 0,
    val pointType: Int = 0,
    val serial: String = "",
    val updatetime: Long = 0L,
    val updator: Int = 0,
    val userid: Int = 0,
    var coordinateBean: Coordinate = Coordinate()
)
