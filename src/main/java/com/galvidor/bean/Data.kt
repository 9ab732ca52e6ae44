/*
 * Pairs a count with a list of camera info entries; count is stored separately, not computed from
 * the list.
 */
package com.galvidor.bean

data class Data(
    val count: Int = 0,
    val deviceList: List<CameraInfo>
)
