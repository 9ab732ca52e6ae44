/*
 * Sorts IndexedValue items by their Double value, largest first.
 */
package com.galvidor.common.partArea

/**
降序
 */
class DescendingPairComparator<T> : Comparator<Any> {
    /**
     * The arguments are swapped, so values 3.0 and 5.0 put 5.0 first; an item that is not an
     * IndexedValue with a Double value throws ClassCastException.
     */
    override fun compare(o1: Any, o2: Any): Int {
        // 取出每个IndexedValue的double值进行比较
        return compareValues(((o2 as IndexedValue<*>).value) as Double, ((o1 as IndexedValue<*>).value) as Double)
    }
}
