/*
 * Immutable point record keeping latitude and longitude together with planar coordinates and
 * elevation.
 */
package com.galvidor.bean.a102

data class OsmNode1(
    val id: String,
    val lat: Double,
    val lon: Double,
    val localX: Double, // 转换后的本地坐标
    val localY: Double, // 转换后的本地坐标
    val elevation: Double
)
