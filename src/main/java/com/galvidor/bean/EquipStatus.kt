/*
 * Tracks one piece of equipment's name, serial, map-building flag, status text and an optional
 * coroutine Job.
 */
package com.galvidor.bean

import kotlinx.coroutines.Job

data class EquipStatus(
    val name: String = "",
    val serial: String = "",
    var enableBuildMap: Boolean = false,
    var statusDisplay: String = "",
    var job: Job? = null
)
