/*
 * Holds nested mutable lists of MyPointF plus a time value that defaults to zero.
 */
package com.galvidor.bean

data class LinePointChange(
    val pointInfoList: MutableList<MutableList<MyPointF>>,
    val time:Long = 0
)
