/*
 * Holds a map id with server points; getConvertPoint maps each through ConvertUtils.worldToPixel
 * using the given map config, keeping order.
 */
package com.galvidor.bean

import android.graphics.PointF
import com.galvidor.utils.ConvertUtils

data class Q120PathBean(
    val mapId: Long,
    val pointFromServer: List<PointF> = listOf(),
)  {
    fun getConvertPoint(mapConfigFile: MapConfigFile) = pointFromServer.map {
        ConvertUtils.worldToPixel(mapConfigFile, it.x, it.y)
    }
}
