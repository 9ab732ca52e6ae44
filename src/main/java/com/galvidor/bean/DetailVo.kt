/*
 * Holds one cleaning-task record as an immutable value: counts, areas and mode, battery levels and
 * times at start and end, and used against total time for each brush, filter bag and strip.
 */
package com.galvidor.bean

/**
 * Every property has a default, so DetailVo() gives an all-zero record with an empty serial;
 * equals and copy cover every property.
 */
data class DetailVo(
    val chargeCount: Int = 0,
    val cleanArea: Float = 0f,
    val cleanMode: Int = 0,
    val cleanTime: Int = 0,
    val cleanRate: Int = 0,
    val chargeTime: Int = 0, //充电时间
    val otherTime: Int = 0, //其它时间
    val totalTime: Int = 0, //总计时间
    val createtime: Long = 0,
    val endBattery: Int = 0,
    val endTime: Int = 0,
    val filterBagTime: Int = 0,
    val filterBagTotalTime: Int = 0,
    val id: Int = 0,
    val logId: Int = 0,
    val serial: String = "",
    val sideBrushTime: Int = 0,
    val sideBrushTotalTime: Int = 0,
    val startBattery: Int = 0,
    val startTime: Int = 0,
    val stripTime: Int = 0,
    val stripTotalTime: Int = 0,
    val sweepBrushTime: Int = 0,
    val sweepBrushTotalTime: Int = 0,
    val taskStatus: Int = 0,
    val taskType: Int = 0,
    val totalArea: Float = 0f,
    val updatetime: Long = 0,
    val washBrushTime: Int = 0,
    val washBrushTotalTime: Int = 0,
    val waterAmount: Int = 0
)
