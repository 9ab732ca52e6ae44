/*
 * Orders AppointSelectedBean items by ascending cleanTime; compareValues puts a null cleanTime
 * before any non-null one.
 */
package com.galvidor.q120.floor.detail

import com.galvidor.bean.AppointSelectedBean

class SelectedAreaComparator : Comparator<AppointSelectedBean> {
    override fun compare(p0: AppointSelectedBean, p1: AppointSelectedBean): Int {
        return compareValues(p0.cleanTime, p1.cleanTime)
    }
}
