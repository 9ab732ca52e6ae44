/*
 * Sorts AreaBean values by ascending time; compareValues ranks null before non-null.
 */
package com.galvidor.routes

import com.galvidor.bean.AreaBean
import kotlin.comparisons.compareValues

internal class AreaTimeComparator : Comparator<AreaBean> {
    override fun compare(o1: AreaBean, o2: AreaBean): Int = compareValues(o1.time, o2.time)
}
