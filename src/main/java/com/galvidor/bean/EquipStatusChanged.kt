package com.galvidor.bean

/**
 * timestamp defaults to 0 when not given; the status list has no default.
 */
data class EquipStatusChanged(
    val equipStatusList: MutableList<EquipStatus>,
    val timestamp: Long = 0,
)
