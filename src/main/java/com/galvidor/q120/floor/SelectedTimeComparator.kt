/*
 * Orders MapListItem objects by selectedTime ascending through compareValues, which ranks a null
 * first.
 */
package com.galvidor.q120.floor

import com.galvidor.bean.MapListItem

class SelectedTimeComparator :Comparator<MapListItem> {
    override fun compare(o1: MapListItem, o2: MapListItem): Int {
        return compareValues(o1.selectedTime,o2.selectedTime)
    }
}
