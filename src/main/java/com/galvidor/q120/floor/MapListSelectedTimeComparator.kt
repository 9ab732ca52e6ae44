/*
 * Orders MapListItem objects by selectedTime ascending through compareValues, which ranks a null
 * first.
 */
package com.galvidor.q120.floor

import com.galvidor.bean.MapListItem

class MapListSelectedTimeComparator : Comparator<MapListItem> {
    override fun compare(p0: MapListItem, p1: MapListItem): Int {
        return compareValues(p0.selectedTime, p1.selectedTime)
    }
}
