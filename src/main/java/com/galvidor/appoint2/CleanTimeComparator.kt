/*
 * Orders AppointSelectedBean items by cleanTime ascending; compareValues ranks a null cleanTime
 * before any non-null one.
 */
package com.galvidor.appoint2

import com.galvidor.bean.AppointSelectedBean
import java.util.Comparator

/**
 * 清洁时间比较器
 */
class CleanTimeComparator : Comparator<AppointSelectedBean> {
    override fun compare(o1: AppointSelectedBean, o2: AppointSelectedBean): Int {
        return compareValues(o1.cleanTime, o2.cleanTime)
    }
}
