/*
 * Holds one map's floor number, cleaning modes, name, image URL, string id and point list, and
 * copies them into a MultiFloorPointData whose id is a Long.
 */
package com.galvidor.bean

data class PointData(
    val floornum: Int = 0,
    val mapCleaningMode: List<String> = listOf(),
    val mapName: String = "",
    val mapUrl: String = "",
    val mapid: String = "",
    val pointList: String = ""
) {

    /**
     * mapid must parse as a Long, or toLong throws NumberFormatException.
     */
    fun toMultiFloor(): MultiFloorPointData {
        // Every other field passes through unchanged; only mapid changes type.
        return MultiFloorPointData(
            floornum = floornum,
            mapCleaningMode = mapCleaningMode,
            mapName = mapName,
            mapUrl = mapUrl,
            mapid = mapid.toLong(),
            pointList = pointList
        )
    }
}
