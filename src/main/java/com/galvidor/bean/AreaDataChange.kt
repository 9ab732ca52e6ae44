/*
 * Packages a list of areas with a timestamp and a first-entry flag.
 */
package com.galvidor.bean

data class AreaDataChange(
    val areaInfoList: List<AreaBean>,
    val time: Long = 0L,
    val isFirstIn: Boolean = true
)
