/*
 * Orders AreaBean items by their time field in ascending order, using compareValues.
 */
package com.galvidor.common.preference

import com.galvidor.bean.AreaBean
import java.util.Comparator

class AreaTimeComparator : Comparator<AreaBean> {
    override fun compare(o1: AreaBean, o2: AreaBean) = compareValues(o1.time, o2.time)
}
