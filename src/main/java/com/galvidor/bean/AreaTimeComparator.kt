/*
 * Orders AreaBean items by ascending time via compareValues, which ranks a null time before any
 * value.
 */
package com.galvidor.bean

import com.galvidor.bean.AreaBean
import java.util.Comparator

class AreaTimeComparator : Comparator<AreaBean> {
    override fun compare(o1: AreaBean, o2: AreaBean): Int {
        return compareValues(o1.time, o2.time)
    }
}
