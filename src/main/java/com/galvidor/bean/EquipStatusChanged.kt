package com.galvidor.bean

/**
 * time defaults to 0 when not given; the status list has no default.
 */
data class EquipStatusChanged(
    val equipStatusList: List<EquipStatus>,
    val time: Long = 0,
)
