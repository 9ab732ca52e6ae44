/*
 * Orders AppointSelectedBean items by cleanTime, ascending, via compareValues, so smaller
 * cleanTime values sort first.
 */
package com.galvidor.s6.appoint

import com.galvidor.bean.AppointSelectedBean

class AppointSelectedTimeComparator: Comparator<AppointSelectedBean> {
    override fun compare(p0: AppointSelectedBean, p1: AppointSelectedBean): Int {
        return compareValues(p0.cleanTime, p1.cleanTime)
    }
}
