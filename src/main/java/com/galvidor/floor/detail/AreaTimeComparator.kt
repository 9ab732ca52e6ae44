/*
 * Orders AreaBean items in ascending order of their time value, using Kotlin's compareValues.
 */
package com.galvidor.floor.detail

import com.galvidor.bean.AreaBean

import java.util.Comparator

class AreaTimeComparator : Comparator<AreaBean> {
    override fun compare(o: AreaBean, o1: AreaBean): Int {
        return compareValues(o.time, o1.time)
    }
}
