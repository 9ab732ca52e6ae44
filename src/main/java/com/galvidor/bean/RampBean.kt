/*
 * Ramp on map mapid, outlined by a mutable list of EditBoxBean points.
 */
package com.galvidor.bean

data class RampBean(
    val equipmentid: Int = 0,
    val id: Int = 0,
    val mapid: Long = 0,
    val pointData: MutableList<EditBoxBean> = mutableListOf(),
    val userid: Int = 0
)
