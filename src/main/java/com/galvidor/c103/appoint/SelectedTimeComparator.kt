/*
 * Sorts disinfection lines by their selectedTime in ascending order, so the earlier-picked line
 * comes first.
 */
package com.galvidor.c103.appoint

import com.galvidor.bean.X221DisinfectLine

/**
 * 按照用户选定的时间排序
 * */
internal class SelectedTimeComparator : Comparator<X221DisinfectLine> {
    override fun compare(o1: X221DisinfectLine, o2: X221DisinfectLine): Int {
        return compareValues(o1.selectedTime, o2.selectedTime)
    }
}
