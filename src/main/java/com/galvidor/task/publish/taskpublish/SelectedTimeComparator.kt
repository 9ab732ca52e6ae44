/*
 * Orders disinfection lines by selectedTime, earliest first, using compareValues.
 */
package com.galvidor.task.publish.taskpublish

import com.galvidor.bean.X221DisinfectLine

class SelectedTimeComparator : Comparator<X221DisinfectLine> {
    override fun compare(o1: X221DisinfectLine, o2: X221DisinfectLine) =
        compareValues(o1.selectedTime, o2.selectedTime)
}
