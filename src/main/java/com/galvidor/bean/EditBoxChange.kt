/*
 * Wraps a box list with a change value, which takes part in data-class equality.
 */
package com.galvidor.bean

data class EditBoxChange(
    val editBoxList: List<EditBoxBean>,
    val change: Long = 0L
)
