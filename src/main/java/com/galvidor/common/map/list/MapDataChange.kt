/*
 * Pairs a mutable map list with a time; instances with different times never compare equal, even
 * with the same list.
 */
package com.galvidor.common.map.list

import com.galvidor.bean.MapListItem

data class MapDataChange(
    val mapList: MutableList<MapListItem>,
    val time: Long = 0
)
